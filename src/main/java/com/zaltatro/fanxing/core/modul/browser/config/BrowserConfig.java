package com.zaltatro.fanxing.core.modul.browser.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * Whether the in-app browser can be used: the device must have a WebView.
 */
public class BrowserConfig {

    public static boolean isSupported() {
        Context context = AccountJumpHelper.getAppContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
