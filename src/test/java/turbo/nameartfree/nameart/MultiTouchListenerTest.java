/*
 * Sends one-finger and two-finger events to a plain View carrying a MultiTouchListener, then reads
 * back the view's translation, scale and rotation to check that one finger drags and two fingers
 * scale and turn.
 */
package turbo.nameartfree.nameart;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {

    /**
     * Builds one event with one pointer per x,y pair, pointer ids 0 to n-1, precision 1 and no
     * meta state, buttons, device, source or flags; returns whether the view consumed the event.
     */
    static boolean touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, n, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void oneFingerDragsTwoFingersScaleAndTurn() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener(new MultiTouchListener());
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60, 30);
        // One finger moving from (10,10) to (60,30) shifts translation by (50,20).
        assertEquals(50, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);

        // second finger 100 px to the right, then 200 px below the first
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                60, 30, 160, 30);
        touch(view, MotionEvent.ACTION_MOVE, 60, 30, 60, 230);
        // Worked case: the span between the fingers changes from 100 px pointing right to 200 px
        // pointing down, giving scale 200/100 = 2 and a turn from 0 to 90 degrees.
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
    }
}
