package com.zaltatro.fanxing.allinone.base.famultitask.timer;

import android.os.CountDownTimer;

/**
 * Counts down to a time in the future, with a tick at each interval on the thread that started
 * it.
 */
public abstract class MultiTaskCountDownTimer extends CountDownTimer {

    public MultiTaskCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
