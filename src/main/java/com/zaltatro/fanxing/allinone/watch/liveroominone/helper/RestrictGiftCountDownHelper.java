package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * The countdown of the restricted small gift's offer, in seconds, shared by the room's panels: the
 * first countdown given starts it, the panel's timer ticks it down, and a reset forgets it.
 */
public class RestrictGiftCountDownHelper {
    private static final RestrictGiftCountDownHelper INSTANCE = new RestrictGiftCountDownHelper();

    private boolean started;
    private int remainTime;

    public static RestrictGiftCountDownHelper getInstance() {
        return INSTANCE;
    }

    /** Starts the countdown at countDown seconds, unless one is already running or has run out. */
    public void setCountDown(int countDown) {
        if (!started) {
            started = true;
            remainTime = countDown;
        }
    }

    public void updateRemainTime(int seconds) {
        remainTime = seconds;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void reset() {
        started = false;
        remainTime = 0;
    }
}
