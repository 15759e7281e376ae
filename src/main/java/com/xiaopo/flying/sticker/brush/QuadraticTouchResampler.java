package com.xiaopo.flying.sticker.brush;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

/**
 * A touch event re-sampler that uses a Quadratic Bezier interpolated curve.
 * Each position x(t) is based on the following polynomial calculation:
 *
 * B(t) = (1-t)^2 * P0 + 2(1-t)t * P1 + t^2 * P2
 *
 * The control point P1 is defined to be the previous touched point on the original
 * curve.
 */
public abstract class QuadraticTouchResampler extends TouchResampler {

  /**
   * These fields describe the current quadratic segment: the start, control and end arc lengths,
   * with matching time values as weights.
   */
  private float startOffset;
  private float midOffset;
  private float prevLength;

  private float startVelocity;
  private float weight;
  private float midVelocity;

  private float lastTime;
  private float lastLength;
  private float midTime;

  private PointF lastPoint = new PointF();
  private float[] tangent = new float[2];                // Temp array for the sampled position
  private final Path path = new Path();
  private final PathMeasure measure = new PathMeasure();

  // Given t is in the range (0, 1), solve for t so that x(t) = valueAtT.
  private static float solveQuadraticT(float startValue, float midValue, float endValue, float valueAtT) {
    // This solves a(1-t)^2 + 2b(1-t)t + ct^2 = x for t, taking the root with the plus sign.
    float a = startValue;
    float b = midValue;
    float c = endValue;
    float x = valueAtT;

    float t = (a - 2 * b + c);    // t * t
    float u = (a - b);            // t
    float v = (a - x);            // c

    float t0;
    if (t == 0) {
      // When a - 2b + c is 0 the curve is linear in t: v - 2ut = 0. With a = 0 and b = 5 that gives
      // t = x / 10, and u = 0 divides by zero.
      t0 = v / (2 * u);
    } else {
      // ( 2u +- sqrt(4 * u * u - 4 * t * v) )  / 2t
      t0 = (u + (float) Math.sqrt(u * u - t * v)) / t;
    }
    return t0;
  }

  // Ratio of the derivatives of the value curve and the tangent curve at t
  private static float computeWeight(float startValue, float midValue, float endValue,
                                     float startTangent, float midTangent, float endTangent, float t) {

    // This ratio equals (dValue/dt) / (dTangent/dt) at t, and it is infinite when the denominator
    // is 0.
    float n = (startValue - midValue * 2 + endValue) * t - (startValue - midValue);
    float d = (startTangent - 2 * midTangent + endTangent) * t - (startTangent - midTangent);
    return n / d;
  }

  @Override
  protected void onDown(float x, float y, long time) {
    // A new stroke resets all segment state, so samplePoint returns false until the first move.
    path.reset();
    path.moveTo(x, y);
    lastPoint.set(x, y);
    startOffset = 0;
    midOffset = 0;
    prevLength = 0;
    lastLength = 0;
    startVelocity = 0;
    midVelocity = 0;
    weight = 0;
    midTime = 0;
    lastTime = 0;
    super.onDown(x, y, time);
  }

  @Override
  protected void resample(float x, float y, long time, boolean active) {
    // Each new point becomes the control point of the next segment, and the segment ends at the
    // midpoint between the previous and current points, which keeps the path smooth.
    path.quadTo(lastPoint.x, lastPoint.y, (lastPoint.x + x) / 2, (lastPoint.y + y) / 2);
    lastPoint.set(x, y);
    measure.setPath(path, false);
    float length = measure.getLength();
    // The time is averaged to match the midpoint endpoint used in the path.
    float currentTime = (lastTime + time) / 2f;

    if (active) {
      // The first segment has no earlier midpoint, so it spans from the start to half the length.
      if (prevLength == 0) {
        startOffset = 0;
        midOffset = length / 4;
        prevLength = length / 2;
        startVelocity = 0;
        midVelocity = currentTime / 4;
        weight = currentTime / 2;
      } else {
        startOffset = prevLength;
        midOffset = lastLength;
        prevLength = (lastLength + length) / 2f;
        startVelocity = weight;
        midVelocity = midTime;
        weight = (midTime + currentTime) / 2;
      }
      lastLength = length;
      midTime = currentTime;
      super.resample(x, y, time, active);
    } else {
      // On release the segment runs to the full path length instead of the midpoint.
      startOffset = prevLength;
      midOffset = lastLength;
      prevLength = length;
      startVelocity = weight;
      midVelocity = midTime;
      weight = lastTime;
      super.resample(x, y, (long) lastTime, active);
    }
    lastTime = time;
  }

  @Override
  public boolean samplePoint(float offset, float[] out) {
    if (prevLength == 0) {
      return false;
    }
    // Offsets past the end of the current segment are not yet final, so they are rejected.
    if (offset > prevLength) {
      return false;
    }
    measure.getPosTan(offset, tangent, null);
    out[0] = tangent[0];
    out[1] = tangent[1];
    float t = solveQuadraticT(startOffset, midOffset, prevLength, offset);
    out[2] = computeWeight(startOffset, midOffset, prevLength, startVelocity, midVelocity, weight, t);
    return true;
  }
}
