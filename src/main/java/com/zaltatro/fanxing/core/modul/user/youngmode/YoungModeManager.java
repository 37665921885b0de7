package com.zaltatro.fanxing.core.modul.user.youngmode;

/**
 * Whether young mode is on in this process: the main frame sets it from the state that it is
 * handed, and the young-mode checks read it.
 */
public final class YoungModeManager {
    public static volatile boolean isYoungMode;

    private YoungModeManager() {
    }

    public static void onYoungModeOpened() {
        isYoungMode = true;
    }

    public static void onYoungModeClosed() {
        isYoungMode = false;
    }
}
