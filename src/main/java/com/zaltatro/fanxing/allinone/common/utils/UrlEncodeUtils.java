/*
 * Null-safe URL encoding that defaults to UTF-8 and never throws.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 编码
 */
public class UrlEncodeUtils {

    private UrlEncodeUtils() {
    }

    /** 按 charset 编码，失败时原样返回 */
    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            // A null charset means UTF-8 and an unknown name returns the text unencoded; a space
            // becomes "+".
            return URLEncoder.encode(text, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
