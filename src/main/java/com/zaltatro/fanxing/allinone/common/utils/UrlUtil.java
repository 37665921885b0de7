/*
 * Alias of UrlUtils that adds getFullUrl, which hands the url to ImageUrlUtils.getFullUrl.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 地址工具的另一个名字，与 UrlUtils 相同
 */
public class UrlUtil extends UrlUtils {

    private UrlUtil() {
    }

    public static String getFullUrl(android.content.Context context, String url) {
        return ImageUrlUtils.getFullUrl(url);
    }
}
