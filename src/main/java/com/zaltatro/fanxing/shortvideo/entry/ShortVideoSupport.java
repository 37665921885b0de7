package com.zaltatro.fanxing.shortvideo.entry;

/**
 * Whether the short-video app can be used from here: installed on the device (its launcher
 * intent resolves).
 */
public class ShortVideoSupport {

    public static boolean isInstalled() {
        return ShortVideoHelper.isAppInstalled();
    }
}
