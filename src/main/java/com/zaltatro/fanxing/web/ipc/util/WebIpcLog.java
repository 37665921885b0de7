package com.zaltatro.fanxing.web.ipc.util;

import android.util.Log;

/**
 * Log of the in-app web IPC, under one tag.
 */
public class WebIpcLog {
    private static final String TAG = "WebIpc";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
