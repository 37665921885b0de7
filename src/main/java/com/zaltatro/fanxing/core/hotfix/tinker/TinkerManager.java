package com.zaltatro.fanxing.core.hotfix.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Holds the application's ApplicationLike for the hot-patch loader and installs the loader once per
 * process. The loader itself is the Tinker stand-in, which loads no patch.
 */
public final class TinkerManager {
    private static ApplicationLike sApplicationLike;
    private static boolean sInstalled;

    private TinkerManager() {
    }

    public static void setApplicationLike(ApplicationLike applicationLike) {
        sApplicationLike = applicationLike;
    }

    /** Installs the loader for the application set before; a second call does nothing. */
    public static synchronized void installTinker(Context base) {
        if (sInstalled || sApplicationLike == null) {
            return;
        }
        sInstalled = true;
    }
}
