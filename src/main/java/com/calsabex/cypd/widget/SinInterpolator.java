/*
 * Time interpolator that traces one sine arch. Over inputs from 0 to amplitude the output rises
 * from 0 to 1 at the middle and falls back to 0, and it stays 0 past amplitude.
 */
package com.calsabex.cypd.widget;

import android.animation.TimeInterpolator;

class SinInterpolator implements TimeInterpolator {
    private final float amplitude;

    public SinInterpolator(float amplitude) {
        this.amplitude = Math.abs(amplitude);
    }

    public float getInterpolation(float input) {
        // With amplitude 0.5: input 0.25 gives sin(pi/2) = 1, input 0.5 gives about 0, and input
        // 0.7 gives 0.
        return (input > amplitude) ? 0f : (float) Math.sin((input / amplitude) * Math.PI);
    }
}
