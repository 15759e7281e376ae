/*
 * Feeds synthetic MotionEvents into a resampler subclass whose hooks do nothing, then queries
 * samplePoint(distance, out) to find where a given distance along the smoothed path falls. The
 * tests check how much of the path counts as settled while the finger is down and after release,
 * and the timing value written to out[2]. Every touch point lies on one straight line in direction
 * (3,4), so the quadratic pieces are straight and distance maps to position as distance*(0.6,
 * 0.8).
 */
package com.xiaopo.flying.sticker.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadraticTouchResamplerTest {

    /**
     * Stubs the three callbacks so only the resampler's own path and timing bookkeeping runs.
     */
    static class Stroke extends QuadraticTouchResampler {
        @Override
        protected void addPoint(float x, float y) {
        }

        @Override
        protected void addTimedPoint(float x, float y, float time) {
        }

        @Override
        protected void onFinish() {
        }
    }

    /**
     * Down time is 0 and event time is the given time, which supplies the timestamps the sampler
     * uses for speed.
     */
    private static void touch(Stroke stroke, int action, long time, float x, float y) {
        stroke.process(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void strokeIsSampledAlongItsPathUpToTheSettledLength() {
        Stroke stroke = new Stroke();
        float[] out = new float[3];
        touch(stroke, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // After only the down point there is no length yet, so even distance 0 cannot be sampled.
        assertFalse(stroke.samplePoint(0, out));
        touch(stroke, MotionEvent.ACTION_MOVE, 10, 30, 40);
        touch(stroke, MotionEvent.ACTION_MOVE, 20, 60, 80);
        // The path reaches (45,60), 75 px along, but only 50 px of it is settled.
        assertTrue(stroke.samplePoint(49, out));
        assertFalse(stroke.samplePoint(52, out));
        touch(stroke, MotionEvent.ACTION_UP, 30, 90, 120);
        // Released: settled to the path's end at (75,100), 125 px along.
        assertTrue(stroke.samplePoint(100, out));
        // Distance 100 maps to 100*(0.6, 0.8) = (60, 80).
        assertEquals(60, out[0], 0.5f);
        assertEquals(80, out[1], 0.5f);
        assertTrue(stroke.samplePoint(124, out));
        // Distance 124 maps to 124*(0.6, 0.8) = (74.4, 99.2), just short of the settled end at
        // 125.
        assertEquals(74.4f, out[0], 0.5f);
        assertEquals(99.2f, out[1], 0.5f);
        // 127 lies past the 125 px settled length, so sampling fails.
        assertFalse(stroke.samplePoint(127, out));
    }

    @Test
    public void evenlySpacedSegmentWeighsSpeedAtItsMidpoint() {
        Stroke stroke = new Stroke();
        float[] out = new float[3];
        touch(stroke, MotionEvent.ACTION_DOWN, 0, 0, 0);
        touch(stroke, MotionEvent.ACTION_MOVE, 10, 30, 40);
        touch(stroke, MotionEvent.ACTION_MOVE, 20, 60, 80);
        touch(stroke, MotionEvent.ACTION_MOVE, 40, 90, 120);
        // The third segment runs evenly from 50 to 100 px, over times 10, 15 and 22.5 ms: halfway,
        // at (45,60), it covers 25 px in 6.25 ms.
        assertTrue(stroke.samplePoint(75, out));
        assertEquals(45, out[0], 0.5f);
        assertEquals(60, out[1], 0.5f);
        // The expected 4 is 25 px covered in 6.25 ms, a speed in px per ms.
        assertEquals(4, out[2], 0.01f);
    }
}
