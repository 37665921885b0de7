/*
 * Percent-encodes text as UTF-8 for use in URLs.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * UTF-8 的 URL 编码
 */
public class UrlEncoderUtils {

    private UrlEncoderUtils() {
    }

    public static String encode(String text) {
        // Null becomes "" rather than the text "null".
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder turns spaces into '+', not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this fallback to the raw text is not
            // reached in practice.
            return text;
        }
    }
}
