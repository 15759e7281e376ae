/*
 * A SeekBar that keeps its own listener registered and forwards each callback to an optional
 * external listener. While a drag is in progress it shows a value popup centered on the bar, and
 * it dismisses the popup when the drag stops.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

public class PopupSeekBar extends SeekBar {

  private ValuePopupWindow valuePopup;
  private OnSeekBarChangeListener externalListener;

  private OnSeekBarChangeListener internalListener = new OnSeekBarChangeListener() {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (externalListener != null) {
        externalListener.onProgressChanged(seekBar, progress, fromUser);
      }
      // Only user changes update the popup, so a programmatic progress change reaches the external
      // listener alone.
      if (fromUser && valuePopup != null) {
        valuePopup.setValue(progress);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      if (externalListener != null) {
        externalListener.onStartTrackingTouch(seekBar);
      }

      // The popup is seeded with the current progress before it is shown, so it never opens with a
      // stale value.
      if (valuePopup != null) {
        valuePopup.setValue(seekBar.getProgress());
        valuePopup.showAtLocation(PopupSeekBar.this, Gravity.CENTER, 0, 0);
      }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (externalListener != null) {
        externalListener.onStopTrackingTouch(seekBar);
      }
      if (valuePopup != null) {
        valuePopup.dismiss();
      }
    }

  };

  public PopupSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Passing null installs the internal listener with no external listener attached.
    setOnSeekBarChangeListener(null);
  }

  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    // The base class always holds the internal listener, and callers only replace the listener it
    // forwards to.
    super.setOnSeekBarChangeListener(internalListener);
    this.externalListener = l;
  }

  public void setValuePopupWindow(ValuePopupWindow popup) {
    this.valuePopup = popup;
  }

}
