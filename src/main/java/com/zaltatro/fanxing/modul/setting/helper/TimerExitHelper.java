package com.zaltatro.fanxing.modul.setting.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The timer-exit countdown: one at a time, on the main thread. While it runs, onTick runs every
 * interval; when the time is up, onFinish runs once.
 */
public class TimerExitHelper {
    private static final TimerExitHelper INSTANCE = new TimerExitHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** SystemClock.elapsedRealtime() at which the countdown ends; 0 when none runs. */
    private long endTime;
    private Runnable ticker;

    private TimerExitHelper() {
    }

    public static TimerExitHelper getInstance() {
        return INSTANCE;
    }

    /** Starts a countdown of durationMs, replacing any running one. */
    public void start(long durationMs, final Runnable onFinish, final Runnable onTick, final long intervalMs) {
        cancel();
        endTime = SystemClock.elapsedRealtime() + durationMs;
        ticker = new Runnable() {
            @Override
            public void run() {
                if (getRemainingTime() <= 0) {
                    endTime = 0;
                    ticker = null;
                    if (onFinish != null) {
                        onFinish.run();
                    }
                    return;
                }
                if (onTick != null) {
                    onTick.run();
                }
                handler.postDelayed(this, Math.min(intervalMs, Math.max(1L, getRemainingTime())));
            }
        };
        handler.post(ticker);
    }

    public void cancel() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
        endTime = 0;
    }

    /** Milliseconds left of the running countdown; 0 when none runs. */
    public long getRemainingTime() {
        return endTime == 0 ? 0 : Math.max(0, endTime - SystemClock.elapsedRealtime());
    }
}
