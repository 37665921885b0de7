package com.zaltatro.fanxing.allinone.base.famp.core.init;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

/**
 * Starts the X5 web core (core type 2) in the mini-program process before any web view of it is
 * built.
 */
public class WebViewCoreInitializer {

    private static boolean started;

    public static synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        try {
            QbSdk.initX5Environment(context, null);
        } catch (Throwable t) {
            FaLogger.debug("FAMP", "WebViewCoreInitializer X5 init failed: " + t);
        }
    }
}
