/*
 * Maps a web request's vibration type to a duration, runs the device vibrator for that long and,
 * if a callback is given, calls it on the main thread after the same delay. Durations come from
 * durationOf and the vibrator from the context in BaseContextHolder. Callbacks are queued on one
 * main-looper Handler per instance, and release removes every pending callback of that Handler and
 * cancels the vibrator.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * 网页请求的震动：类型 1 轻（15ms）、2 中（30ms）、3 重（60ms），其他正数按中处理。
 * 震动结束后在主线程回调；{@link #release()} 取消进行中的震动与回调。
 */
public class VibrationHelper {
    public interface VibrationCallback {
        void onFinish();
    }

    /**
     * Bound to the main looper, so onFinish runs on the UI thread whatever thread vibrate is
     * called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static long durationOf(int type) {
        switch (type) {
            case 1:
                return 15L;
            case 3:
                return 60L;
            default:
                return 30L;
        }
    }

    public void vibrate(int type, final VibrationCallback callback) {
        // Zero or negative types do nothing at all: no vibration and no callback.
        if (type <= 0) {
            return;
        }
        long duration = durationOf(type);
        Vibrator vibrator = vibrator();
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(duration);
        }
        // The callback is posted even when no vibrator is available, so callers still get onFinish
        // after the duration.
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, duration);
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static Vibrator vibrator() {
        Context context = BaseContextHolder.getContext();
        return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
