/*
 * Drives a PopupSeekBar inside a real activity with touch events. It checks that drags reach the
 * listener flagged as from the user, and that an attached SizePopupWindow shows the current value
 * while the finger is down. When the value becomes too small for the label's text, the label is
 * hidden, and the popup closes on release. A progress set from code reaches the listener but
 * leaves the popup alone.
 */
package com.xiaopo.flying.sticker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import turbo.nameartfree.nameart.R;

@RunWith(RobolectricTestRunner.class)
public class PopupSeekBarTest {

    /**
     * Touches at a fraction of the bar's width, at its vertical centre; with zero padding, 0.8
     * lands at progress 80, which is what the asserts expect.
     */
    private static void touch(SeekBar bar, int action, float fraction) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * fraction,
                bar.getHeight() / 2f, 0));
    }

    @Test
    public void dragIsForwardedAndShownInSizePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupSeekBar bar = new PopupSeekBar(activity, null);
        // Zero padding makes the track span the full width, so a touch fraction converts straight
        // to progress.
        bar.setPadding(0, 0, 0, 0);
        SizePopupWindow popup = new SizePopupWindow(activity);
        bar.setValuePopupWindow(popup);
        final StringBuilder log = new StringBuilder();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                log.append(" ").append(progress).append(fromUser ? "u" : "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                log.append(" start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                log.append(" stop");
            }
        });
        activity.setContentView(bar);
        // Idling the main looper lets layout run, so getWidth and getHeight are non-zero before
        // the touches are computed.
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = popup.getContentView().findViewById(R.id.sizePopupText);
        // 16 px is the text size that the hide rule compares against later: at progress 30, half
        // of it is 15, which is under 16.
        assertEquals(16, label.getTextSize(), 0);

        touch(bar, MotionEvent.ACTION_DOWN, 0.8f);
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("80", label.getText().toString());
        touch(bar, MotionEvent.ACTION_MOVE, 0.32f);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("32", label.getText().toString());
        // 16 px text no longer fits half of 30.
        touch(bar, MotionEvent.ACTION_MOVE, 0.3f);
        assertEquals(View.GONE, label.getVisibility());
        touch(bar, MotionEvent.ACTION_UP, 0.3f);
        assertFalse(popup.isShowing());

        // A change made in code reaches the listener but not the popup.
        bar.setProgress(50);
        assertEquals(View.GONE, label.getVisibility());
        // Expected sequence: start on down; 80, 32 and 30 from the drags, each marked u; stop on
        // up; then 50 from setProgress with no u.
        assertEquals(" start 80u 32u 30u stop 50", log.toString());
    }
}
