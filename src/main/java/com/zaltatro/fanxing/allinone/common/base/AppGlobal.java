/*
 * Keeps the mute flag in a volatile static so every thread reads the latest setMuted value;
 * network availability is asked of AppFacade on each call, not stored.
 */
package com.zaltatro.fanxing.allinone.common.base;

/** 进程级的全局状态：播放静音开关与网络状态。 */
public final class AppGlobal {
    private static volatile boolean muted;

    private AppGlobal() {
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setMuted(boolean value) {
        muted = value;
    }

    public static boolean isNetworkAvailable() {
        return AppFacade.isNetworkAvailable();
    }
}
