package com.zaltatro.shortvideo.common.utils;

/**
 * The short-video modules' name for the app's string lookup.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId, Object... args) {
        return com.zaltatro.fanxing.allinone.common.utils.ResourceUtils.getString(resId, args);
    }
}
