package com.zaltatro.fanxing.mic;

import android.util.Log;

/**
 * The log of the connect-mic (co-streaming) SDK layer.
 */
public class MicSdkLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
