package com.zaltatro.fanxing.allinone.base.log.agent;

import android.util.Log;

/**
 * Log entry of the base modules: each line is tagged with its module and the class that writes it.
 */
public class FALogAgent {

    public static void logD(String module, String tag, String msg) {
        Log.d(module + "-" + tag, msg);
    }
}
