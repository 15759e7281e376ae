package turbo.nameartfree.nameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private SplashScreenActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    @Test
    public void asksForStorageReportsEachResultAndOpensHomeAfterFourSeconds() {
        SplashScreenActivity splash = startFromLauncher();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(splash)
                .getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        ShadowActivity.PermissionsRequest write = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, write.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, write.requestedPermissions);

        splash.onRequestPermissionsResult(2, new String[0], new int[]{-1});
        assertEquals(splash.getString(R.string.permission_denied_you_cannot_access_read_external_storage_),
                ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(1, new String[0], new int[]{0});
        assertTrue(ShadowToast.showedToast(
                splash.getString(R.string.permission_granted_now_you_can_access_write_external_storage_)));
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(ShadowToast.showedToast(
                splash.getString(R.string.permission_denied_you_cannot_access_write_external_storage_)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksNothingOnceWriteIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(startFromLauncher()).getLastRequestedPermission());
    }
}
