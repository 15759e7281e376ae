/*
 * Covers cutting out a sticker. CropActivity traces a loop over SharedImageData.stickerBitmap and
 * opens AdvanceEdit with request 10; erasing there and confirming returns OK, after which crop
 * also finishes OK with the cut image back in SharedImageData.stickerBitmap. A second test drives
 * AdvanceEdit alone, reading Second.editedBitmap after erase strokes, undo, redo, a brush-size
 * change and zoom mode. The helpers build a 200x200 red bitmap, send single touches and draw
 * horizontal strokes.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static turbo.nameartfree.nameart.PhotoLettersTest.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LassoCropTest {

    static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Every event has down time and event time 0; only the action and position vary.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A horizontal stroke at height y from x = 20 to 180 in 10 px steps.
     */
    static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 30; x <= 180; x += 10) touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, 180, y);
    }

    /**
     * Uses a threshold rather than exactly 0, so pixels only partly cleared under the stroke still
     * count as erased.
     */
    static boolean erased(int pixel) {
        return Color.alpha(pixel) < 16;
    }

    @Test
    public void tracedLoopIsCutOutErasedAndHandedBack() {
        SharedImageData.stickerBitmap = red();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        idle();
        View lasso = crop.findViewById(R.id.view);
        for (int i = 0; i <= 36; i++) { // a loop of radius 80 round (100,100), from (180,100)
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 36 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each step is i*π/18 radians, 10 degrees; i = 36 is 360 degrees, so the last point
            // repeats the first and closes the loop.
            touch(lasso, action, 100 + 80 * (float) Math.cos(i * Math.PI / 18), 100 + 80 * (float) Math.sin(i * Math.PI / 18));
        }
        // The brel panel becomes visible once the traced loop is released.
        assertEquals(View.VISIBLE, crop.findViewById(R.id.brel).getVisibility());
        crop.findViewById(R.id.adedit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(10, toEdit.requestCode);

        AdvanceEdit edit = Robolectric.buildActivity(AdvanceEdit.class, toEdit.intent).setup().get();
        idle();
        // Erases across the middle row, y = 100, before confirming.
        stroke(edit.findViewById(R.id.view), 100);
        edit.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(crop).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());

        Bitmap cut = SharedImageData.stickerBitmap;
        assertEquals(Color.RED, cut.getPixel(100, 150)); // kept inside the loop
        assertEquals(Color.RED, cut.getPixel(100, 50));
        assertTrue(erased(cut.getPixel(100, 100))); // under the stroke
        for (int[] p : new int[][]{{5, 5}, {100, 3}, {197, 100}, {36, 20}, {18, 10}}) {
            // Points outside the loop must be fully transparent, not merely below the erase
            // threshold.
            assertEquals(0, Color.alpha(cut.getPixel(p[0], p[1]))); // outside, toward (0,0) too
        }
    }

    @Test
    public void undoRedoReplayStrokesAndSizeOrZoomSwitchModes() {
        // Opened without an intent, AdvanceEdit takes its source from CropActivity.sharedBitmap.
        CropActivity.sharedBitmap = red();
        AdvanceEdit edit = Robolectric.buildActivity(AdvanceEdit.class).setup().get();
        idle();
        View view = edit.findViewById(R.id.view);
        stroke(view, 100);
        assertTrue(erased(Second.editedBitmap.getPixel(100, 100)));
        edit.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, Second.editedBitmap.getPixel(100, 100));
        stroke(view, 100); // the next stroke is kept for undo and redo too
        edit.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, Second.editedBitmap.getPixel(100, 100));
        // Redo replays the undone stroke, erasing row 100 again.
        edit.findViewById(R.id.redo).performClick();
        assertTrue(erased(Second.editedBitmap.getPixel(100, 100)));

        // a size change keeps what is drawn as the new base, so undo stops there
        edit.findViewById(R.id.brushsize).performClick();
        SeekBar seek = edit.findViewById(R.id.seek);
        assertEquals(View.VISIBLE, seek.getVisibility());
        seek.setProgress(60);
        // Progress 60 becomes a stroke width of 60.
        assertEquals(60f, edit.drawView.paint.getStrokeWidth(), 0f);
        stroke(view, 40);
        assertTrue(erased(Second.editedBitmap.getPixel(100, 40)));
        edit.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, Second.editedBitmap.getPixel(100, 40));
        // Undo removes only the y = 40 stroke; the y = 100 erase survives because the size change
        // made it part of the base.
        assertTrue(erased(Second.editedBitmap.getPixel(100, 100)));

        // in zoom mode a drag moves the view and erases nothing
        edit.findViewById(R.id.zoom).performClick();
        assertEquals(View.GONE, seek.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, 20, 160);
        touch(view, MotionEvent.ACTION_MOVE, 180, 160);
        touch(view, MotionEvent.ACTION_UP, 180, 160);
        // The 160 px drag, from x = 20 to 180, moves translationX by 160.
        assertEquals(160f, view.getTranslationX(), 1f);
        assertEquals(Color.RED, Second.editedBitmap.getPixel(100, 160));
        // Tapping zoom again returns to erasing, so the next stroke clears row 160.
        edit.findViewById(R.id.zoom).performClick();
        stroke(view, 160);
        assertTrue(erased(Second.editedBitmap.getPixel(100, 160)));
    }
}
