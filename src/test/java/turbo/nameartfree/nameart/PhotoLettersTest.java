/*
 * Drives the letter-composing activity and the image helpers under Robolectric. The first test
 * checks that a photo picked from the gallery is drawn only inside each letter's window. The
 * second checks that a pinch zoom on the photo survives when one finger lifts and the other keeps
 * dragging. The third checks that sampled decoding meets the requested size, that EXIF rotation is
 * applied, and that unreadable input throws IOException. The activity reads static fields
 * (DisplayActivity.textLetters, Cruze_AddText.bitmapList), so each test sets the letters before it
 * builds the activity.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static turbo.nameartfree.nameart.MultiTouchListenerTest.touch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoLettersTest {

    /**
     * Runs every task the main looper has queued or delayed within two simulated seconds, so
     * delayed work lands before the next step; ShapeCropTest imports it too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void galleryPhotoShowsOnlyInsideEachLettersWindow() {
        // Must be set before buildActivity, because the activity reads this static list; two
        // letters lead to the two bitmaps asserted below.
        DisplayActivity.textLetters = new ArrayList<String>(Arrays.asList("a", "b"));
        Cruze_AddText activity = Robolectric.buildActivity(Cruze_AddText.class).setup().get();
        activity.findViewById(R.id.button1).performClick(); // before the first letter shows
        idle();
        activity.findViewById(R.id.btnG).performClick();
        // The gallery button starts a pick activity for a result, and the test later answers this
        // same intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A solid blue 640 by 640 PNG is served from a content URI, so the activity's decode of
        // the picked image reads exactly these bytes.
        Bitmap photo = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // Answers the pick with RESULT_OK and the URI as data, as a gallery app would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Two more clicks, with idle between them, step through both letters; after the last one
        // the activity sets RESULT_OK and finishes.
        activity.findViewById(R.id.button1).performClick();
        idle();
        activity.findViewById(R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(2, Cruze_AddText.bitmapList.size());
        // Each letter is sampled at four points: photo blue in the window, a mixed colour where
        // the letter's overlay sits, and full transparency near the top and left edges.
        for (Bitmap letter : Cruze_AddText.bitmapList) {
            assertEquals(200, letter.getWidth());
            assertEquals(Color.BLUE, letter.getPixel(100, 145)); // window
            assertEquals(Color.rgb(64, 64, 255), letter.getPixel(100, 100)); // type1_a added
            assertEquals(0, Color.alpha(letter.getPixel(100, 10))); // opaque part of the mask
            assertEquals(0, Color.alpha(letter.getPixel(5, 100)));
        }
    }

    @Test
    public void pinchedPhotoKeepsItsZoomWhenOneFingerDragsOn() {
        DisplayActivity.textLetters = new ArrayList<String>(Arrays.asList("a"));
        Cruze_AddText activity = Robolectric.buildActivity(Cruze_AddText.class).setup().get();
        idle();
        ImageView photo = activity.findViewById(R.id.imageView1);
        // Puts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN | second
        // reports the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 200, 100);
        // The fingers move from 100 apart (x 100 and 200) to 200 apart (x 50 and 250), giving
        // scale 2 about the midpoint x 150, so translate x = 150 - 2 * 150 = -150.
        touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100); // twice as far apart
        touch(photo, MotionEvent.ACTION_POINTER_UP | second, 50, 100, 250, 100);
        // The remaining finger goes from x 50 to 60; the expected -140 holds only if the drag
        // restarts from 50 rather than from the first finger's old x of 100, which would give
        // -190.
        touch(photo, MotionEvent.ACTION_MOVE, 60, 100);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        assertEquals(-140, values[Matrix.MTRANS_X], 0.01); // zoomed round (150,100), then 10 px on
    }

    @Test
    public void decodesAtLargestSampleTurnsByExifAndRejectsUnreadableUris() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 400 by 200 pixels, left half red and right half blue, so a rotation can be checked by
        // where each colour ends up.
        Bitmap shot = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) for (int y = 0; y < 200; y++) shot.setPixel(x, y, Color.BLUE);
        File file = new File(context.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Sampling 400x200 by 4 gives 100x50, which meets 100x50; a height of 51 forces 200x100; a
        // width of 201 leaves full size; 150 on a URI gives 200, since a quarter (100) falls
        // short.
        assertEquals(100, ImageUtils.decodeSampledFile(file, 100, 50).getWidth());
        assertEquals(200, ImageUtils.decodeSampledFile(file, 100, 51).getWidth());
        assertEquals(400, ImageUtils.decodeSampledFile(file, 201, 10).getWidth());
        assertEquals(200, ImageUtils.decodeSampledUri(context, Uri.fromFile(file), 150).getWidth());

        // With no orientation tag the same bitmap instance comes back, not a copy.
        assertSame(shot, ImageUtils.correctOrientation(file, shot));
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        Bitmap upright = ImageUtils.correctOrientation(file, shot);
        // A 90 degree turn swaps width and height, from 400x200 to 200x400.
        assertEquals(200, upright.getWidth());
        assertEquals(400, upright.getHeight());
        assertEquals(Color.RED, upright.getPixel(100, 100)); // the left half turns to the top
        assertEquals(Color.BLUE, upright.getPixel(100, 300));

        File text = new File(context.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        // A missing file and a text file must both throw IOException; fail names the file that did
        // not throw.
        for (File unreadable : new File[]{new File(context.getCacheDir(), "gone.jpg"), text}) {
            try {
                ImageUtils.decodeSampledUri(context, Uri.fromFile(unreadable), 100);
                fail(unreadable.getName());
            } catch (IOException expected) {
            }
        }
    }
}
