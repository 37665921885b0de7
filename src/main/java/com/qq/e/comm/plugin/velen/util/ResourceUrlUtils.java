package com.qq.e.comm.plugin.velen.util;

import android.net.Uri;
import android.text.TextUtils;

// URL checks for the requests that the velen cache may serve
public class ResourceUrlUtils {
    /**
     * Only http and https requests are served from the cache.
     */
    public static boolean isResourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Null when the URL or the parameter is missing.
     */
    public static String getQueryParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            // opaque URLs have no query parameters
            return null;
        }
    }
}
