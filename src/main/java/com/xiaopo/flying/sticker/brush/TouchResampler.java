/*
 * Turns MotionEvents into calls on the subclass hooks. A down event starts a stroke through
 * onDown. Each move replays its batched historical samples in order, then the current sample,
 * through resample. An up event resamples once more with active set to false and then runs
 * onFinish.
 */
package com.xiaopo.flying.sticker.brush;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Base implementation for resampling motion event data.
 */
public abstract class TouchResampler {

  protected abstract void addPoint(float x, float y);

  protected abstract void addTimedPoint(float x, float y, float time);

  protected void onDown(float x, float y, long eventTime) {
    addPoint(x, y);
  }

  protected void resample(float x, float y, long eventTime, boolean active) {
    addTimedPoint(x, y, eventTime);
  }

  protected abstract void onFinish();

  public void process(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Times are measured from the gesture's down time, so each stroke starts near zero.
    long time = event.getEventTime() - event.getDownTime();
    final int action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ?
            event.getActionMasked() : event.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        Log.d("TouchResampler", "ACTION_DOWN");
        onDown(x, y, time);
        break;
      case MotionEvent.ACTION_MOVE:
        Log.d("TouchResampler", "ACTION_MOVE");
        // Historical samples are older than the current position, so they must be fed first to
        // keep the path in order.
        for (int i = 0; i < event.getHistorySize(); i++) {
          resample(event.getHistoricalX(i),
                  event.getHistoricalY(i),
                  event.getHistoricalEventTime(i) - event.getDownTime(),
                  true);
        }
        resample(x, y, time, true);
        break;
      case MotionEvent.ACTION_UP:
        Log.d("TouchResampler", "ACTION_UP");
        // Passing false marks the closing segment for subclasses before finish runs.
        resample(x, y, time, false);
        finish();
        break;
    }
  }

  public boolean samplePoint(float offset, float[] out) {
    return false;
  }

  protected void finish() {
    onFinish();
  }
}
