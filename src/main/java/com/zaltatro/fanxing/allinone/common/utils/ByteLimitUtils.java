/*
 * Offers byte-length truncation under another class name. Every method forwards to TextUtils or
 * StringUtils2 with its arguments and result unchanged.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 按字节数截断文字（与 StringUtils2 的按字节截断相同）
 */
public class ByteLimitUtils {

    private ByteLimitUtils() {
    }

    /**
     * True for null or zero-length text, as TextUtils.isEmpty decides.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * An unknown charset name surfaces as UnsupportedEncodingException from StringUtils2. truncate
     * is the same call under a second name.
     */
    public static String cutByBytes(String text, String charset, int maxBytes, boolean withEllipsis)
            throws UnsupportedEncodingException {
        return StringUtils2.cutByBytes(text, charset, maxBytes, withEllipsis);
    }

    public static String truncate(String text, String charset, int maxBytes, boolean withEllipsis)
            throws UnsupportedEncodingException {
        return StringUtils2.cutByBytes(text, charset, maxBytes, withEllipsis);
    }
}
