package com.zaltatro.fanxing.shortvideo.entry;

import android.app.Activity;
import android.content.Intent;

/**
 * Whether the short-video app can be used from here: installed on the device (its launcher
 * intent resolves).
 */
public class ShortVideoSupport {

    public static boolean isInstalled() {
        return ShortVideoHelper.isAppInstalled();
    }

    public static boolean isSupported() {
        return isInstalled();
    }

    /** Opens the short-video app at its own page of the user's videos. */
    public static void openShortVideo(Activity activity) {
        Intent intent = ShortVideoHelper.createActionIntent(activity, "openShortVideoMineTab");
        activity.startActivity(intent);
    }

    /** Opens the app's download page, or downloads the app. */
    public static void downloadShortVideo() {
        ShortVideoHelper.openAppOrDownload();
    }
}
