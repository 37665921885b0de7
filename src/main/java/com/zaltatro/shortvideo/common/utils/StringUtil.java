/*
 * Forwards to StringUtils.isEmpty, so whitespace-only text also counts as empty.
 */
package com.zaltatro.shortvideo.common.utils;

/**
 * 同 StringUtils 的字符串判断
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }
}
