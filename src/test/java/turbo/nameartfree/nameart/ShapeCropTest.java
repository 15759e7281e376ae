/*
 * Checks the shape crop screen. Its list shows one item per file in the Shape asset folder. After
 * the diamond is chosen and the sticker is dragged half a screen to the right, Next stores a
 * screen-wide bitmap in SharedImageData.stickerBitmap. That bitmap keeps the sticker only where it
 * overlaps the shape, and the screen then returns RESULT_OK and finishes.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static turbo.nameartfree.nameart.LassoCropTest.touch;
import static turbo.nameartfree.nameart.PhotoLettersTest.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShapeCropTest {

    @Test
    public void nextCropsDraggedStickerToChosenShape() throws Exception {
        // A 400 by 400 solid green input, set before the activity is built so it can read it.
        SharedImageData.stickerBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        SharedImageData.stickerBitmap.eraseColor(Color.GREEN);
        ShapeActivity shape = Robolectric.buildActivity(ShapeActivity.class).setup().get();
        idle();
        // The drag distance and every pixel checked are fractions of this width, so the test holds
        // on any screen size.
        int w = shape.screenWidth;
        AdapterView<?> list = shape.findViewById(R.id.horizontalListView);
        assertEquals(shape.getAssets().list("Shape").length, list.getAdapter().getCount());
        // The index of shape_3.png in shapeFiles is passed as both position and id.
        int diamond = Arrays.asList(shape.shapeFiles).indexOf("shape_3.png");
        list.performItemClick(null, diamond, diamond);
        View sticker = shape.findViewById(R.id.img);
        // Drags from (10,10) to (10 + w/2, 10), moving the sticker right by half the screen width;
        // touch comes from LassoCropTest.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 10 + w / 2, 10);
        touch(sticker, MotionEvent.ACTION_UP, 10 + w / 2, 10);
        shape.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(shape).getResultCode());
        assertTrue(shape.isFinishing());
        Bitmap out = SharedImageData.stickerBitmap;
        // The output is as wide as the screen, not the 400-pixel input.
        assertEquals(w, out.getWidth());
        assertEquals(Color.GREEN, out.getPixel(w * 7 / 10, w / 2)); // under sticker and diamond
        assertEquals(0, Color.alpha(out.getPixel(w * 3 / 10, w / 2))); // diamond, sticker moved off
        assertEquals(0, Color.alpha(out.getPixel(w * 4 / 5, w / 5))); // sticker, outside diamond
    }
}
