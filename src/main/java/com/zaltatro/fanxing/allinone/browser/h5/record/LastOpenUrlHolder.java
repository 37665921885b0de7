package com.zaltatro.fanxing.allinone.browser.h5.record;

import com.zaltatro.fanxing.allinone.browser.h5.crash.H5CrashChecker;

/**
 * Read side of the last URL the H5 wrapper opened, for crash reports.
 * The wrapper records every load in {@link H5CrashChecker}; this holder only reads it back.
 */
public final class LastOpenUrlHolder {

    private LastOpenUrlHolder() {
    }

    /** The last URL a WebView wrapper loaded in this process, or null if none. */
    public static String getLastOpenUrl() {
        return H5CrashChecker.getLastOpenUrl();
    }
}
