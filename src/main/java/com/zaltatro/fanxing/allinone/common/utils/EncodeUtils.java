/*
 * URL-encodes any value as text through StringUtils2.encode, with null encoded as the empty
 * string, and decodes percent-encoded UTF-8 text with URLDecoder, which also turns + into a space.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 编码与解码（UTF-8）
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(Object value) {
        return StringUtils2.encode(value == null ? "" : String.valueOf(value));
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed input such as a lone % makes URLDecoder throw, and the input is then
            // returned unchanged.
            return text;
        }
    }
}
