/*
 * Gates and triggers Sonic page acceleration. isSonicSupported requires the app switch, an SDK
 * above 18 and a WebView cookie store that does not throw. preloadSonic hands off to the preload
 * manager only when storage permission holds.
 */
package com.zaltatro.fanxing.allinone.watch.browser.sonic.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.webkit.CookieManager;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.log.AppLog;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.preload.SonicPreloadManager;

public class SonicHelper {
    public static boolean isSonicSupported(Context context) {
        if (!AppConstants.isSonicEnabled()) {
            return false;
        }

        // API 18 and below are excluded outright, matching the cookie handling in
        // SonicRuntimeImpl.
        if (Build.VERSION.SDK_INT <= 18) {
            return false;
        }

        // Probe the WebView cookie store, which throws on some devices
        try {
            CookieManager.getInstance().getCookie("about:blank");
        }
        catch (Exception e) {
            AppLog.d("web", "sonic", "CookieManager.getCookie failed!" + "\t" + "Model:" + Build.MODEL + "\t" + "Brand:" + Build.BRAND);
            return false;
        }

        return true;
    }

    public static String resolveUrl(String url) {
        if (SonicHelper.shouldPreloadUrl(url)) {
        }

        return "";
    }

    public static boolean shouldPreloadUrl(String url) {
        return false;
    }

    private static boolean hasStoragePermission(Context context) {
        boolean granted = false;
        if (context == null) {
            return false;
        }

        // From API 23 the permission is granted at runtime, so it is checked, with 0 meaning
        // PERMISSION_GRANTED; older versions grant it at install and return true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                granted = true;
            }

            return granted;
        }

        return true;
    }

    public static void preloadSonic(Activity activity) {
        // A null activity also fails this check, so nothing is scheduled.
        if (!hasStoragePermission(activity)) {
            return;
        }

        // preload checks the config itself and delays the real work, so this call returns at once.
        SonicPreloadManager.getInstance().preload();
    }
}
