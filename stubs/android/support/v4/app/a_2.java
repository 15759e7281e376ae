// Stand-in for the support library's ActivityCompat (obfuscated name a_2): hands on to the framework's requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
