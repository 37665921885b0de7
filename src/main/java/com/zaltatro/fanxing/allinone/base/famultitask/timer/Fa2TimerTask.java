package com.zaltatro.fanxing.allinone.base.famultitask.timer;

/**
 * {@link FaCountDownTimer} under the name the quick gift's pendant uses.
 */
public abstract class Fa2TimerTask extends FaCountDownTimer {

    public Fa2TimerTask(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
