/*
 * Robolectric test that drives three library pieces and prints what they do. First it lists the
 * brushes of CATEGORY_MAIN and CATEGORY_MORE from BrushCatalog. Next it feeds a five-point touch
 * stroke to a QuadraticTouchResampler subclass and samples the smoothed path. Last it drives a
 * PopupSeekBar, wired to a SizePopupWindow, with touch events. Nothing is asserted; the printed
 * output is meant to be read.
 */
package com.xiaopo.flying.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xiaopo.flying.sticker.brush.Brush;
import com.xiaopo.flying.sticker.brush.BrushCatalog;
import com.xiaopo.flying.sticker.brush.QuadraticTouchResampler;
import com.xiaopo.flying.sticker.widget.PopupSeekBar;
import com.xiaopo.flying.sticker.widget.SizePopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import turbo.nameartfree.nameart.R;

/**
 * The sticker library's three jobs used as a program would. Run:
 * mvn -B test -Dtest=StickerLibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StickerLibraryExample {

    /**
     * Overrides the three callbacks to print each point and the end of the stroke instead of
     * keeping them.
     */
    static class PrintingResampler extends QuadraticTouchResampler {
        @Override
        protected void addPoint(float x, float y) {
            System.out.println("stroke starts at " + x + "," + y);
        }

        @Override
        protected void addTimedPoint(float x, float y, float time) {
            System.out.println("touched " + x + "," + y + " at " + time + " ms");
        }

        @Override
        protected void onFinish() {
            System.out.println("stroke finished");
        }
    }

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        for (int category : new int[] {Brush.CATEGORY_MAIN, Brush.CATEGORY_MORE}) {
            System.out.println("Brushes of category " + category + ":");
            for (Brush b : BrushCatalog.getBrushes(app, category)) {
                System.out.println("  " + b.name + " size " + b.minSize + ".." + b.maxSize
                        + " value " + b.minValue + ".." + b.maxValue + " at " + b.progress);
            }
        }

        PrintingResampler stroke = new PrintingResampler();
        float[][] points = {{10, 10}, {60, 20}, {100, 60}, {120, 120}, {110, 180}};
        // Receives x, y and weight from each successful samplePoint call.
        float[] out = new float[3];
        float offset = 0;
        for (int i = 0; i < points.length; i++) {
            // The first point is a down, the last an up and the rest are moves, so i = 4 is
            // ACTION_UP. Event times step 16 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            stroke.process(MotionEvent.obtain(0, i * 16, action, points[i][0], points[i][1], 0));
            // Sample each stretch of the path as soon as it settles.
            for (; stroke.samplePoint(offset, out); offset += 20) {
                System.out.printf("  at %.0f px: (%.1f, %.1f) weight %.2f%n", offset, out[0], out[1], out[2]);
            }
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupSeekBar bar = new PopupSeekBar(activity, null);
        SizePopupWindow popup = new SizePopupWindow(activity);
        bar.setValuePopupWindow(popup);
        activity.setContentView(bar);
        // Running the queued main-thread work lets layout happen before the bar's width and height
        // are read below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView label = popup.getContentView().findViewById(R.id.sizePopupText);
        int y = bar.getHeight() / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at 70% of the width, then a move and an up at 10%, all at mid-height.
        float[] xs = {bar.getWidth() * 0.7f, bar.getWidth() * 0.1f, bar.getWidth() * 0.1f};
        for (int i = 0; i < actions.length; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], y, 0));
            // Printed after each event. The label counts as shown only when its visibility is
            // VISIBLE.
            System.out.println("progress " + bar.getProgress() + ": popup "
                    + (popup.isShowing() ? "shows" : "hidden") + ", label "
                    + (label.getVisibility() == android.view.View.VISIBLE ? "\"" + label.getText() + "\"" : "hidden"));
        }
    }
}
