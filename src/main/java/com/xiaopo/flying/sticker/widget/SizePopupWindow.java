/*
 * A popup that previews a size as a white circle whose diameter equals the value. The number is
 * shown only when its text is small relative to the circle. The nested CircleView draws the circle
 * at the center of its canvas with the radius it was last given.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import turbo.nameartfree.nameart.R;

public class SizePopupWindow extends ValuePopupWindow {

    private TextView sizeText;
    private CircleView circleView;

    public SizePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.size_popup, null);
        sizeText = (TextView) view.findViewById(R.id.sizePopupText);
        circleView = (CircleView) view.findViewById(R.id.sizePopupCircle);
        circleView.setCircleColor(Color.WHITE);
        setContentView(view);
    }

    @Override
    protected void updateValue(float value) {
        // Hides the number once the text size exceeds half the diameter, so a text size of 24
        // hides it for any value below 48.
        if (sizeText.getTextSize() > 0.5f * value) {
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(Integer.toString((int) value));
        }
        // The value is treated as a diameter, so the radius is half of it.
        circleView.setCircleRadius(value / 2);
    }

    public static class CircleView extends View {

        private Paint paint;
        private float radius;

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * This setter is private but stays reachable from the enclosing popup because the class is
         * nested.
         */
        private void setCircleColor(int color) {
            paint.setColor(color);
            // Requests a redraw so that the new color appears.
            invalidate();
        }

        private void setCircleRadius(float radius) {
            this.radius = radius;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The center is taken from the canvas on each draw, so the circle stays centered
            // whatever size the view is laid out at.
            int cx = canvas.getWidth() / 2;
            int cy = canvas.getHeight() / 2;
            canvas.drawCircle(cx, cy, radius, paint);
        }

    }

}
