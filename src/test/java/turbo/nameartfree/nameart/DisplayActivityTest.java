/*
 * Exercises the name editor. Opening it for a name requests letter images from Cruze_AddText, and
 * their result fills a row; cancelling that request closes the editor. A sticker from the picker
 * lands on the canvas and is reshaped in place, and a colour tap paints the canvas, marks its
 * swatch and is carried into the saved image. Screens pass state through static fields
 * (DisplayActivity.textLetters, Cruze_AddText.bitmapList, SharedImageData's bitmaps) as well as
 * through result intents, which the tests hand back by hand with receiveResult.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    /**
     * Reassigned by each open call, so later asserts always target the newest editor.
     */
    DisplayActivity editor;

    /** Opens the editor for a name and returns the Cruze_AddText request it makes. */
    private Intent open(String name) {
        editor = Robolectric.buildActivity(DisplayActivity.class,
                new Intent().putExtra("name", name)).setup().get();
        // setup() has already made the letter request; this takes it from the shadow's queue of
        // started-for-result intents.
        Intent letters = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Cruze_AddText.class.getName(), letters.getComponent().getClassName());
        return letters;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void idle() {
        // Advances the main looper 100 ms, so work the screens post with short delays runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void lettersMadeInCruzeAddTextShowSideBySide() {
        Intent request = open("A-b 1");
        // Only the letters of "A-b 1" survive, lowercased and in order; the hyphen, space and
        // digit are dropped.
        assertEquals(Arrays.asList("a", "b"), DisplayActivity.textLetters);

        Cruze_AddText maker = Robolectric.buildActivity(Cruze_AddText.class, request).setup().get();
        // Advances one simulated second so the work Cruze_AddText posts on opening has run before
        // any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 2; i++) {
            idle();
            // One button1 click per letter, two for "a" and "b", each after an idle.
            maker.findViewById(R.id.button1).performClick();
        }
        shadowOf(editor).receiveResult(request, shadowOf(maker).getResultCode(), new Intent());
        LinearLayout row = editor.findViewById(R.id.letters);
        assertEquals(2, row.getChildCount());
        for (int i = 0; i < 2; i++) {
            // assertSame requires the row to show the very bitmaps in the static list, in list
            // order.
            assertSame(Cruze_AddText.bitmapList.get(i), shown((ImageView) row.getChildAt(i)));
        }

        request = open("Bo");
        // A fresh editor for "Bo" is cancelled, which must finish it.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stickerFromPickerIsReshapedInPlace() {
        open("Al");
        // With no sticker on the canvas, shape starts nothing and only toasts.
        editor.findViewById(R.id.shape).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Add a sticker first", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.sticker).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Bitmap sticker = SharedImageData.stickerBitmap;
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        FrameLayout canvas = editor.findViewById(R.id.canvas);
        // The sticker is the canvas's second child.
        ImageView stickerView = (ImageView) canvas.getChildAt(1);
        assertSame(sticker, shown(stickerView));

        editor.findViewById(R.id.shape).performClick();
        Intent shape = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ShapeActivity.class.getName(), shape.getComponent().getClassName());
        // Opening the shape screen leaves the shared bitmap untouched, so ShapeActivity works on
        // the same sticker.
        assertSame(sticker, SharedImageData.stickerBitmap);
        ShapeActivity shaper = Robolectric.buildActivity(ShapeActivity.class, shape).setup().get();
        shaper.findViewById(R.id.next).performClick();
        shadowOf(editor).receiveResult(shape, shadowOf(shaper).getResultCode(), null);
        // Reshaping swaps the bitmap in the existing sticker view rather than adding one: the
        // canvas still has two children, and the view now shows whatever the shared field holds.
        assertEquals(2, canvas.getChildCount());
        assertNotSame(sticker, shown(stickerView));
        assertSame(SharedImageData.stickerBitmap, shown(stickerView));
    }

    @Test
    public void colourTapPaintsCanvasMovesMarkerAndSaveCarriesIt() {
        open("Al");
        editor.findViewById(R.id.color).performClick();
        idle();
        GridView grid = editor.findViewById(R.id.colorGrid);
        // Taps the third swatch, at position 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle();
        int[] colours = editor.getResources().getIntArray(R.array.colors);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            // Child 1 of each cell is the marker, visible only at the tapped position; child 0 is
            // the swatch itself.
            assertEquals(i == 2, cell.getChildAt(1).getVisibility() == ImageView.VISIBLE);
            // Renders the swatch into a 70x70 bitmap and samples its centre (35,35) to check the
            // drawn colour, not just the stored one.
            Bitmap swatch = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
            cell.getChildAt(0).draw(new Canvas(swatch));
            assertEquals(colours[i], swatch.getPixel(35, 35));
            assertEquals(colours[i], // each swatch keeps its own colour, not the last one set
                    ((GradientDrawable) cell.getChildAt(0).getBackground()).getColor().getDefaultColor());
        }

        editor.findViewById(R.id.save).performClick();
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullImageDisplayActivity.class.getName(), full.getComponent().getClassName());
        FrameLayout canvas = editor.findViewById(R.id.canvas);
        // Save renders the canvas into SharedImageData.originalBitmap at the canvas's own size;
        // pixel (1,1) shows the chosen background colours[2].
        Bitmap image = SharedImageData.originalBitmap;
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        assertEquals(colours[2], image.getPixel(1, 1));
    }
}
