package com.zaltatro.fanxing.module.retry.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a retry after a delay, in seconds, on the main thread.
 */
public class RetryManager {

    private static final RetryManager INSTANCE = new RetryManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RetryManager getInstance() {
        return INSTANCE;
    }

    /** Told when the retry is due; onError when it cannot be run (key: what failed, reason: why). */
    public interface RetryCallback {
        void onRetry();

        void onError(int key, int reason);
    }

    public void schedule(int delaySeconds, final RetryCallback callback) {
        if (callback == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onRetry();
            }
        }, Math.max(0, delaySeconds) * 1000L);
    }
}
