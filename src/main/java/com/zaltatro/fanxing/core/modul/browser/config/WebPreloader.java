package com.zaltatro.fanxing.core.modul.browser.config;

import android.content.Context;
import android.webkit.WebView;

/**
 * Builds a web view ahead of the first web page, so that page opens faster; one preloaded view is
 * kept until it is taken.
 */
public class WebPreloader {
    private static WebView preloaded;

    public static void preload(Context context, boolean force, boolean mainThreadOnly) {
        if (context == null || preloaded != null && !force) {
            return;
        }
        if (preloaded != null) {
            preloaded.destroy();
            preloaded = null;
        }
        try {
            preloaded = new WebView(context.getApplicationContext());
        } catch (RuntimeException e) {
            // No web view on this device.
            preloaded = null;
        }
    }
}
