package com.zaltatro.allinone.watch.dynamic.shineview;

import android.animation.TimeInterpolator;

/**
 * Interpolates with one of the easing functions of {@link Easings}, chosen by its number.
 */
public class EasingInterpolator implements TimeInterpolator {

    private final int easingFun;

    public EasingInterpolator(int easingFun) {
        this.easingFun = easingFun;
    }

    @Override
    public float getInterpolation(float input) {
        return Easings.ease(easingFun, input);
    }
}
