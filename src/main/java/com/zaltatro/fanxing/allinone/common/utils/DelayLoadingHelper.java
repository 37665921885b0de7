/*
 * Wraps ToastHelper with a main-looper Handler and one reusable Runnable. The delayed show runs on
 * the UI thread and is cancelled by removing that same Runnable.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 延迟出现的加载提示：show 之后等 delayMillis 才显示，在此之前 dismiss 则不再出现
 */
public class DelayLoadingHelper extends ToastHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            // Calls the superclass show directly; calling show() here would reach the override and
            // only post itself again.
            DelayLoadingHelper.super.show();
        }
    };

    public DelayLoadingHelper(Context context, long delayMillis, String text) {
        super(context, text);
        this.delayMillis = delayMillis;
    }

    @Override
    public void show() {
        // Removing first makes repeated show calls restart the delay instead of queueing several
        // shows.
        handler.removeCallbacks(showTask);
        handler.postDelayed(showTask, delayMillis);
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss keeps a pending show from firing after the hint was
        // dismissed.
        handler.removeCallbacks(showTask);
        super.dismiss();
    }
}
