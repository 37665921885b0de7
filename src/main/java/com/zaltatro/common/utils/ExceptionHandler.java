package com.zaltatro.common.utils;

import android.util.Log;

/**
 * Handles an exception that the caller recovers from: it is logged with its stack trace.
 */
public class ExceptionHandler {
    private static final String TAG = "ExceptionHandler";

    public static void handle(Throwable e) {
        if (e != null) {
            Log.w(TAG, "handled exception", e);
        }
    }
}
