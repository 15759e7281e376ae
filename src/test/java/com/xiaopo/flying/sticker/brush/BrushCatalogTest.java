/*
 * Robolectric tests for the brush catalog and a single brush. The first reads the catalog that app
 * start already loaded and checks the order of the main and "more" brushes, one brush's size range
 * scaled by display density, and how indexes run on across both lists. The second checks that
 * setProgress clamps its argument into range and returns whether the progress actually moved.
 */
package com.xiaopo.flying.sticker.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import turbo.nameartfree.nameart.R;

@RunWith(RobolectricTestRunner.class)
public class BrushCatalogTest {

    /**
     * Joins the brush names in list order into List.toString form, such as "[Flowers, Fish]", so a
     * single assertEquals checks both the members and their order.
     */
    private static String names(List<Brush> brushes) {
        List<String> names = new ArrayList<>();
        for (Brush b : brushes) {
            names.add(b.name);
        }
        return names.toString();
    }

    @Test
    public void appStartLoadsCatalogSplitByCategoryFromStyles() {
        // The expected minValue, maxValue and progress are multiples of this density, so the test
        // holds at whatever density the runner's screen has.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // No context: only a catalog MyApplication already loaded at start can answer.
        List<Brush> main = BrushCatalog.getBrushes(null, Brush.CATEGORY_MAIN);
        List<Brush> more = BrushCatalog.getBrushes(null, Brush.CATEGORY_MORE);
        assertEquals("[Bamboo 1, Bamboo 2, Air Brush, Pen, Calligraphy, Hard Pencil, Soft Pencil,"
                + " Ink Pen, Ballpoint Pen, Hard Eraser, Soft Eraser, Air Brush, Oil, Felt Pen,"
                + " Water Color, Oil Pastel, Pastel, Hard Pastel, Crayon, Knife, Comb Knife,"
                + " Colorless Oil, Finger, Ink Spot, Sponge]", names(main));
        assertEquals("[Flowers, Fish, Heart, Heart Fill, Star]", names(more));

        // Position 3 of the main list is Pen, and its index equals that position.
        Brush pen = main.get(3);
        assertEquals(3, pen.index);
        assertEquals(1f, pen.minSize, 0);
        assertEquals(20f, pen.maxSize, 0);
        assertEquals(2 * density, pen.minValue, 0);
        assertEquals(40 * density, pen.maxValue, 0);
        assertEquals(10 * density, pen.progress, 0);
        assertEquals(Brush.CATEGORY_MAIN, pen.category);
        assertEquals(Brush.CATEGORY_MORE, more.get(4).category);
        // Star is fifth in the "more" list yet has index 29: the 25 main brushes take indexes 0 to
        // 24, so the more brushes take 25 to 29.
        assertEquals(29, more.get(4).index);
    }

    @Test
    public void setProgressClampsToRangeAndReportsNoChange() {
        Context app = RuntimeEnvironment.getApplication();
        Brush pen = Brush.obtainBrushes(app, new int[] {R.style.Brush_Pen})[0];
        // Worked case: -0.5 clamps to minValue and returns true because progress moved from
        // 10*density; 0 then returns false because progress is already at minValue; 3 clamps to
        // maxValue; 1 returns false for the same reason; 0.25 lands a quarter of the way through
        // the range.
        assertTrue(pen.setProgress(-0.5f));
        assertEquals(pen.minValue, pen.progress, 0);
        assertFalse(pen.setProgress(0));
        assertTrue(pen.setProgress(3));
        assertEquals(pen.maxValue, pen.progress, 0);
        assertFalse(pen.setProgress(1));
        assertTrue(pen.setProgress(0.25f));
        assertEquals(0.25f, pen.getProgressRatio(), 1e-6f);
    }
}
