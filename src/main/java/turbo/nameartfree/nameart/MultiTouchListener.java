package turbo.nameartfree.nameart;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale it by the change in their spacing and rotate it by
 * the change in their angle. Touch points are mapped into the parent's coordinates, so the view's
 * own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    PointF lastPoint;
    PointVector startVector;
    float startScale, startRotation;

    /**
     * The view's matrix carries translation, scale and rotation but not left/top. That offset
     * cancels in the differences taken below.
     */
    private PointF parentPoint(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private PointVector fingerVector(View view, MotionEvent event) {
        PointF first = parentPoint(view, event, 0);
        PointF second = parentPoint(view, event, 1);
        // Vector from pointer 0 to pointer 1. Only its length and angle are used.
        return new PointVector(second.x - first.x, second.y - first.y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every new gesture so the first move does not jump.
                lastPoint = parentPoint(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Scale and rotation are later set from these start values, not added per move, so
                // errors do not build up.
                startVector = fingerVector(view, event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Null sends ACTION_MOVE back to one-finger dragging.
                startVector = null;
                // the finger that stays on goes on dragging
                lastPoint = parentPoint(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startVector == null) {
                    // Only pointer 0 drags.
                    PointF point = parentPoint(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + point.x - lastPoint.x);
                    view.setTranslationY(view.getTranslationY() + point.y - lastPoint.y);
                    lastPoint = point;
                } else {
                    PointVector vector = fingerVector(view, event);
                    // Example: at start scale 1, spacing going from 100 px to 150 px gives 1.5.
                    // Both axes share it, so the aspect ratio holds.
                    float scale = startScale * vector.length() / startVector.length();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // angleBetween normalizes its arguments, so it gets a copy of the start
                    view.setRotation(startRotation + PointVector.angleBetween(
                            new PointVector(startVector.x, startVector.y), vector));
                }
                break;
        }
        // Consuming ACTION_DOWN is what keeps the later move and up events coming here.
        return true;
    }
}
