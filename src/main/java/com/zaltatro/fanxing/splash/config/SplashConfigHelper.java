package com.zaltatro.fanxing.splash.config;

import com.zaltatro.fanxing.splash.ui.SplashManager;

/**
 * Applies the splash settings once the app's settings are in: the splash list is asked for again.
 */
public class SplashConfigHelper {

    public static void update() {
        SplashManager.getInstance().start();
    }
}
