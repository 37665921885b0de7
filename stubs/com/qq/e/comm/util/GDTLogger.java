// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): its logger, which
// writes to android.util.Log under the tag "GDTAd".
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    private static final String TAG = "GDTAd";

    /** The app does not turn console logging on. */
    public static boolean isEnableConsoleLog() {
        return false;
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
