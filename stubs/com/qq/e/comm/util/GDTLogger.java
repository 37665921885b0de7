// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): its logger, which
// writes to android.util.Log under the tag "gdt_ad_mob".
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    private static final String TAG = "gdt_ad_mob";

    private static volatile boolean enableConsoleLog = false;

    public static boolean isEnableConsoleLog() {
        return enableConsoleLog;
    }

    public static void setEnableConsoleLog(boolean enable) {
        enableConsoleLog = enable;
    }

    public static void d(String msg) {
        if (enableConsoleLog) {
            Log.d(TAG, msg);
        }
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
