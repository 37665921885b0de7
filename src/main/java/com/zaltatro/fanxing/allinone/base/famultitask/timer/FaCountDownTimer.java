package com.zaltatro.fanxing.allinone.base.famultitask.timer;

/**
 * {@link MultiTaskCountDownTimer} under the name the live pages use.
 */
public abstract class FaCountDownTimer extends MultiTaskCountDownTimer {

    public FaCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
