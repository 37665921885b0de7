package com.zaltatro.fanxing.allinone.watch.floating.component;

import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

/**
 * The progress of a replay that plays in the floating window while the star's live is awaited:
 * each update hands the position to the window (20527, in seconds) and asks for the next one
 * after the interval (1116); it ends when the live stream comes (cancel).
 */
public class CountdownHelper {

    private static final int INTERVAL_SECONDS = 1;

    private final IFloatingLiveBusiness business;
    private boolean finished = true;
    private int position;

    public CountdownHelper(IFloatingLiveBusiness business) {
        this.business = business;
    }

    public void update(int positionMs) {
        finished = false;
        position = positionMs;
        Message progress = Message.obtain();
        progress.what = 20527;
        progress.arg1 = positionMs / 1000;
        business.sendMessage(progress);
        Message next = Message.obtain();
        next.what = 1116;
        business.sendMessage(next);
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        finished = true;
    }

    /** The replay had played when the live came, so the live stream is asked for again. */
    public boolean needRetry() {
        return position > 0;
    }

    /** Seconds to the next update; 0 once the countdown ended. */
    public int getInterval() {
        return finished ? 0 : INTERVAL_SECONDS;
    }
}
