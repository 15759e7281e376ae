/*
 * Launches the splash screen through the launcher intent. It asks for read storage first and for
 * write storage only once the read result arrives, and toasts a granted or denied message for each
 * result. After four seconds it opens MainActivity and finishes, and once destroyed it leaves no
 * task queued on the main looper. If write is already granted, nothing is requested.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * First asserts that the manifest's launcher entry points at SplashScreenActivity, then builds
     * the activity with that intent.
     */
    private ActivityController<SplashScreenActivity> startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
    }

    /**
     * Wraps one grant code as a permission result: 0 is PERMISSION_GRANTED and -1 is
     * PERMISSION_DENIED.
     */
    private static Intent result(int grant) {
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant});
    }

    @Test
    public void asksForStorageReportsEachResultAndOpensHomeAfterFourSeconds() {
        ActivityController<SplashScreenActivity> controller = startFromLauncher();
        SplashScreenActivity splash = controller.get();
        // Robolectric records requestPermissions as a started activity whose intent lists the
        // requested names.
        Intent read = shadowOf(splash).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                read.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertEquals(0, ShadowToast.shownToastCount()); // the write request waits for the read result

        // A denied read yields the read-denied toast, and only then is write requested.
        shadowOf(splash).receiveResult(read, Activity.RESULT_OK, result(-1));
        assertEquals(splash.getString(R.string.permission_denied_you_cannot_access_read_external_storage_),
                ShadowToast.getTextOfLatestToast());
        Intent write = shadowOf(splash).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                write.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(splash).receiveResult(write, Activity.RESULT_OK, result(0));
        // Two toasts so far: read denied, then write granted.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(splash.getString(R.string.permission_granted_now_you_can_access_write_external_storage_),
                ShadowToast.getTextOfLatestToast());
        // A result for request code 1 with empty arrays still gives the write-denied toast, so a
        // missing grant counts as a denial.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(splash.getString(R.string.permission_denied_you_cannot_access_write_external_storage_),
                ShadowToast.getTextOfLatestToast());

        // Nothing starts at 3900 ms, but 100 ms later MainActivity does, so the delay is exactly
        // 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Tearing down, then idling past the toast timeouts, leaves a zero next-task time, meaning
        // nothing remains scheduled.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the toasts go too
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // dots stopped
    }

    @Test
    public void asksNothingOnceWriteIsGranted() {
        // With write already granted the activity must not request any permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(startFromLauncher().get()).getLastRequestedPermission());
    }
}
