package com.zaltatro.fanxing.core.modul.browser.bridge;

import com.zaltatro.fanxing.core.modul.browser.helper.WebEventBridge;

/**
 * Sets up the bridge between the app and its web pages once per process, for the pages that
 * host web content themselves (the web process sets it up as it starts).
 */
public class BrowserBridgeInitializer {

    private static boolean initialized;

    private BrowserBridgeInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        WebEventBridge.getInstance().init();
    }
}
