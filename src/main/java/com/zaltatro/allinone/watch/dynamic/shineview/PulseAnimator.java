/*
 * A float ValueAnimator that runs from 1 to an end scale after a start delay, with an
 * EasingInterpolator built with selector 8; playPulse starts it.
 */
package com.zaltatro.allinone.watch.dynamic.shineview;

import android.animation.ValueAnimator;

public class PulseAnimator extends ValueAnimator {

    float endScale = 1.5f;
    long duration = 1500L;

    PulseAnimator() {
        setFloatValues(1f, endScale);
        setDuration(duration);
        setStartDelay(200);
        setInterpolator(new EasingInterpolator(8));
    }

    /**
     * The duration parameter shadows the field; the endScale and duration fields only feed the
     * no-argument constructor.
     */
    PulseAnimator(long duration, float endScale, long delay) {
        setFloatValues(1f, endScale);
        setDuration(duration);
        setStartDelay(delay);
        setInterpolator(new EasingInterpolator(8));
    }

    void playPulse() {
        start();
    }
}
