/*
 * Runs the app from its launcher rather than checking it. The splash screen is built from the
 * launch intent, the main looper is advanced four simulated seconds so the splash can request its
 * successor, and MainActivity is built from that recorded intent. Each screen's window is drawn to
 * a PNG.
 */
package turbo.nameartfree.nameart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The host's part: starts the app at its manifest's launcher, lets the splash pass and writes a
 * picture of each screen under target/. Run with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager supplies the launch intent as the manifest declares it, so the run
        // follows the same entry point as a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        snapshot(splash, "target/start-splash.png");
        // Robolectric's paused looper runs only posts due within the four advanced seconds; a
        // startActivity from the splash is recorded by its shadow, not launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Home is built with the splash's own intent, so any extras it set reach MainActivity.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        snapshot(home, "target/start-home.png");
        System.out.println("Started " + splash.getClass().getSimpleName() + ", then opened "
                + home.getClass().getSimpleName() + "; pictures in target/");
    }

    /**
     * Draws the whole decor view at its laid-out size into an ARGB bitmap and writes it as PNG,
     * for which the quality argument is ignored; the relative path needs an existing target folder
     * in the working directory.
     */
    private static void snapshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
