package com.zaltatro.fanxing.common.base;

import com.zaltatro.fanxing.common.helper.OaidReporter;

/**
 * The app's base start-up reports, done once: the device identifier reporter is set up.
 */
public class AppBaseHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        OaidReporter.init();
    }
}
