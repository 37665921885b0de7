/*
 * Writes debug logs under one fixed tag, formatting each message with String.format; a false DEBUG
 * silences every call.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

import android.util.Log;

/**
 * Log接口封装，便于开关日志。
 */
public class DLog {
    private final static String TAG = "TAG:BeautySDKControl=>";
    private final static boolean DEBUG = true;

    public static void d(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, String.format(format, args));
        }
    }
}
