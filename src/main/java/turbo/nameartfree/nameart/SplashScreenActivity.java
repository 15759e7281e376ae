/*
 * Full-screen splash that asks for storage access and, four seconds after onCreate, starts
 * MainActivity and finishes itself. On API levels above Lollipop it asks for read access when
 * write access is missing, and the read result in onRequestPermissionsResult fires the write
 * request, so the two dialogs appear one after the other. Back cancels the pending launch and ends
 * the process.
 */
package turbo.nameartfree.nameart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

public class SplashScreenActivity extends Activity {
    Context activityContext;

    Handler handler;
    Runnable launchRunnable;

    /**
     * Only the write permission is checked; the read permission is requested before it but never
     * checked alone.
     */
    private boolean hasStoragePermission() {
        int result = ContextCompat
                .checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Two separate requests, read with code 2 and write with code 1, so each result arrives under
     * its own code in onRequestPermissionsResult. Only one request may be pending, so the write
     * request is made once the read result has arrived.
     */
    private void requestStoragePermissions() {
        ActivityCompat
                .requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        2);
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending runnable keeps it from opening MainActivity after the user has
            // backed out.
            handler.removeCallbacks(launchRunnable);
        } catch (Exception e) {

        }
        finish();
        // Ends the whole process, not just this activity.
        System.exit(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //keep the screen on and hide the status bar
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        setContentView(R.layout.splash_act);
        // Kept as the Context for the Toasts raised in onRequestPermissionsResult.
        activityContext = this;

        // SDK_INT above LOLLIPOP means API 22 and up; older devices skip the check entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermission())
                requestStoragePermissions();
        }

        //launch the MainActivity after 4 seconds
        handler = new Handler();
        launchRunnable = new LaunchMainRunnable();
        // The countdown starts at once and does not wait for the permission dialogs; 4 * 1000 ms
        // is four seconds.
        handler.postDelayed(launchRunnable, 4 * 1000);


    }

    @Override
    protected void onDestroy() {
        System.gc();
        // Clearing the keep-screen-on flag here and in onStop lets the screen time out normally
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] grantResults) {
        // Code 2 is the read request from requestStoragePermissions, code 1 the write request
        // chained from it.
        switch (requestCode) {
            case 1:
                // An empty result array, as when the dialog is interrupted, counts as denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activityContext, R.string.permission_denied_you_cannot_access_write_external_storage_, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activityContext, R.string.permission_granted_now_you_can_access_write_external_storage_, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The write request goes out whatever the read result was, before the read Toast
                // is shown.
                ActivityCompat
                        .requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                1);
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activityContext, R.string.permission_denied_you_cannot_access_read_external_storage_, Toast.LENGTH_SHORT).show();
                    break;
                } else {

                    Toast.makeText(activityContext, R.string.permission_granted_now_you_can_access_read_external_storage_, Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    class LaunchMainRunnable implements Runnable {

        @Override
        public void run() {

            //Start the main activity
            Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            // Calling finish right after startActivity drops the splash from the back stack, so
            // Back in MainActivity does not return here.
            startActivity(mainIntent);


            //Finish this activity
            finish();
        }
    }
}
