/*
 * Runs work on the main thread through one static Handler bound to the main Looper. runOnUiThread
 * runs the Runnable inline when already on the main thread and posts it otherwise. cancel removes
 * pending posts of that same Runnable instance.
 */
package com.zaltatro.fanxing.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
