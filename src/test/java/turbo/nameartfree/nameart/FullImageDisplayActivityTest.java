/*
 * Puts a red 60x40 bitmap in SharedImageData.originalBitmap and opens the full-image screen. Share
 * writes tmp.png to external storage and offers it through a chooser; save writes a PNG into the
 * app-named folder, finishes and opens home. A save that cannot write toasts and keeps the screen
 * open, and later saves take the first free Image-N.png name. waitFor, shared with
 * CreationActivityTest, polls until background results have reached the main thread.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FullImageDisplayActivityTest {

    /** Lets background tasks run and their results reach the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of wall time, before the final assert fails the
        // test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The real sleep gives worker threads time to finish; idling the looper then runs
            // whatever they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Samples the centre pixel of a saved PNG, for example (30,20) for the 60x40 image.
     */
    private static int centre(File png) {
        Bitmap image = BitmapFactory.decodeFile(png.getPath());
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** Opens the screen on a red 60x40 image. */
    private static FullImageDisplayActivity showRed() {
        SharedImageData.originalBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        SharedImageData.originalBitmap.eraseColor(Color.RED);
        return Robolectric.buildActivity(FullImageDisplayActivity.class).setup().get();
    }

    @Test
    public void shareOffersTmpPngAndSaveWritesPngIntoAppFolder() throws Exception {
        FullImageDisplayActivity screen = showRed();

        screen.findViewById(R.id.share).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM uri path must be the tmp file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File tmp = new File(Environment.getExternalStorageDirectory(), "tmp.png");
        assertEquals(tmp.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Color.RED, centre(tmp));

        screen.findViewById(R.id.save).performClick();
        waitFor(screen::isFinishing);
        File[] saved = new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.app_name)).listFiles();
        // tmp.png from share lies outside the app folder, so the folder holds only this save.
        assertEquals(1, saved.length);
        assertEquals(Color.RED, centre(saved[0]));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveIsToldAndLaterSavesKeepEarlierImages() throws Exception {
        FullImageDisplayActivity screen = showRed();
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        assertTrue(folder.createNewFile()); // a file where the folder goes: nothing can be written

        screen.findViewById(R.id.save).performClick();
        // Waits for any toast, because the failure is reported only after the background write.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Replaces the blocking file with a real folder, then fills Image-0 to Image-9998 with
        // empty files.
        assertTrue(folder.delete() && folder.mkdir());
        for (int i = 0; i < 9999; i++) { // every name but the last is taken by an earlier save
            assertTrue(new File(folder, "Image-" + i + ".png").createNewFile());
        }
        screen.findViewById(R.id.save).performClick();
        waitFor(screen::isFinishing);
        // 9999 placeholders plus the new save make 10000 files; Image-0 staying empty shows that
        // taken names were skipped, not overwritten, so the save landed at Image-9999.
        assertEquals(10000, folder.listFiles().length);
        assertEquals(0, new File(folder, "Image-0.png").length());
        assertEquals(Color.RED, centre(new File(folder, "Image-9999.png")));
    }
}
