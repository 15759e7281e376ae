/*
 * A popup that shows a value as a whole number in its inflated text view, while ValuePopupWindow
 * supplies the size and background.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import turbo.nameartfree.nameart.R;

public class OpacityPopupWindow extends ValuePopupWindow {

  private TextView opacityText;

  public OpacityPopupWindow(Context context) {
    super(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.opacity_popup, null);
    opacityText = (TextView) view.findViewById(R.id.opacityPopupText);
    setContentView(view);
  }

  @Override
  protected void updateValue(float value) {
    // The cast truncates toward zero, so 42.9 shows as 42.
    opacityText.setText(Integer.toString((int) value));
  }

}
