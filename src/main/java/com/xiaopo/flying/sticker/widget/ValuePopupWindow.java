/*
 * The base for popups that display a single value. The constructor sizes the window and sets its
 * background from resources. setValue passes each value through mapValue before the subclass's
 * updateValue displays it.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import turbo.nameartfree.nameart.R;

public abstract class ValuePopupWindow extends PopupWindow {

    public ValuePopupWindow(Context context) {
        super(context);
        applyLayout(context);
    }

    protected void applyLayout(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.popup_height);
        setWidth(width);
        setHeight(height);
        Drawable drawable = context.getResources().getDrawable(R.drawable.brush_opacity_size_bg);
        setBackgroundDrawable(drawable);
    }

    /**
     * This method is final, so the map-then-update order always holds.
     */
    public final void setValue(float value) {
        updateValue(mapValue(value));
    }

    /**
     * Subclasses can override this to convert values; by default it returns the value unchanged.
     */
    protected float mapValue(float value) {
        return value;
    }

    protected abstract void updateValue(float value);

}
