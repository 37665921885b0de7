package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

/**
 * The mode the next mini program is opened in (0 the default, 1 joining a match), as the invitation
 * that leads to it asks.
 */
public final class LaunchModeRecorder {

    private static volatile int launchMode;

    private LaunchModeRecorder() {
    }

    public static void setLaunchMode(int mode) {
        launchMode = mode;
    }
}
