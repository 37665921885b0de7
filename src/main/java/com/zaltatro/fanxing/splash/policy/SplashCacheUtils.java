package com.zaltatro.fanxing.splash.policy;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;
import com.zaltatro.fanxing.splash.ui.SplashCacheManager;

import java.io.File;

/**
 * The rules of the real-time splash (mode 1), over the splash settings and cache that
 * SplashRequestHelper keeps: whether it shows, whether it runs as its own activity, and the
 * preloading of its list and media for the next launch.
 */
public class SplashCacheUtils {

    /**
     * 1: the real-time splash after the launch screen; 2: the cached splash image in the launch
     * screen; otherwise none.
     */
    public static int getSplashMode() {
        return SplashRequestHelper.getSplashType();
    }

    /**
     * The splash runs as its own activity only on system versions the settings allow.
     */
    public static boolean isRouteEnabled() {
        return SplashRequestHelper.isSdkAllowed();
    }

    public static boolean isWholeAreaClickable() {
        return FanxingConfig.isFxSplashViewFullClickable();
    }

    /**
     * No splash on the app's first run, only once the main frame has been shown before.
     */
    public static boolean canShowSplash(Application application) {
        return application != null && SplashRequestHelper.isFirstShowRunningApp(application);
    }

    public static void setSplashShown(Context context, boolean shown) {
        SplashRequestHelper.setFirstShowRunningApp(context, shown);
    }

    public static File getCacheFile(String url, String dirName) {
        return SplashRequestHelper.findCachedFile(url, dirName);
    }

    public static void preload() {
        preload(null, false);
    }

    /**
     * Fetches the splash list and its media into the cache, in cache mode or when forced.
     */
    public static void preload(Context context, boolean force) {
        if (force || SplashRequestHelper.isCacheMode()) {
            new SplashCacheManager().start();
        }
    }
}
