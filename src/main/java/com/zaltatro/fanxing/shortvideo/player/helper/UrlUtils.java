package com.zaltatro.fanxing.shortvideo.player.helper;

import android.text.TextUtils;

public class UrlUtils {
    public static String toHttp(String https) {
        if (TextUtils.isEmpty(https))
            return null;

        if (https.startsWith("https://")) {
            return https.replaceFirst("https://", "http://");
        } else if (https.startsWith("HTTPS://")) {
            return https.replaceFirst("HTTPS://", "http://");
        } else {
            return https;
        }
    }
}
