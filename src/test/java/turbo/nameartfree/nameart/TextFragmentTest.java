/*
 * Checks the text page, tab 1, of TexttypeActivity. Done with text renders a bitmap holding the
 * chosen text and shadow colours, returns RESULT_OK and finishes. Done with empty text shows the
 * text_empty toast, produces no bitmap and keeps the activity open.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {
    /**
     * Scans every pixel for an exact ARGB match and stops at the first hit, so one pixel of the
     * colour is enough; blended edge pixels do not count.
     */
    static boolean hasColor(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color) return true;
        return false;
    }

    @Test
    public void doneReturnsTextInChosenColours() {
        TexttypeActivity activity = Robolectric.buildActivity(TexttypeActivity.class).setup().get();
        View page = StickerPickerTest.showPage(activity, 1);
        ((EditText) page.findViewById(R.id.text)).setText("Ab");
        GridView colors = (GridView) page.findViewById(R.id.gridView);
        GridView shadows = (GridView) page.findViewById(R.id.gridView1);
        // Picks colour item 2 and shadow item 3; the adapters hold Integer colours, read back
        // below as the expected values.
        colors.performItemClick(null, 2, 0);
        shadows.performItemClick(null, 3, 0);
        page.findViewById(R.id.done).performClick();

        Bitmap bitmap = SharedImageData.stickerBitmap;
        // Each chosen colour must appear somewhere, which shows that both the text colour and the
        // shadow colour reached the drawing.
        assertTrue(hasColor(bitmap, (Integer) colors.getAdapter().getItem(2)));
        assertTrue(hasColor(bitmap, (Integer) shadows.getAdapter().getItem(3)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextShowsToastAndStays() {
        TexttypeActivity activity = Robolectric.buildActivity(TexttypeActivity.class).setup().get();
        // Reset so that a null value afterwards shows the empty Done produced no bitmap.
        SharedImageData.stickerBitmap = null;
        StickerPickerTest.showPage(activity, 1).findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        assertNull(SharedImageData.stickerBitmap);
        assertFalse(activity.isFinishing());
    }
}
