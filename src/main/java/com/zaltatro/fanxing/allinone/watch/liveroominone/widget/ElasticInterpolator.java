/*
 * Maps animation progress to a decaying oscillation, 1 + 2^(-10t)·sin(2π(t − period/4)/period). It
 * gives 0 at t = 0 and overshoots around 1 before settling at 1.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.animation.TimeInterpolator;

public class ElasticInterpolator implements TimeInterpolator {

    float period = 0.72f;

    @Override
    public float getInterpolation(float input) {
        return (float) (1 + 1 * Math.pow(2, -10 * input) * Math.sin(2 * Math.PI * (input - period/4) / period));
    }

    public ElasticInterpolator() {
    }

    public ElasticInterpolator(float period) {
        this.period = period;
    }
}
