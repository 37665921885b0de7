/*
 * Static text checks only; the private constructor prevents instances.
 */
package com.zaltatro.shortvideo.common.utils;

/**
 * 短视频模块的字符串判断
 */
public class StringUtils {

    private StringUtils() {
    }

    /** null、空串或只有空白都算空 */
    public static boolean isEmpty(CharSequence text) {
        // trim drops characters up to U+0020, so " \t" counts as empty.
        return text == null || text.toString().trim().length() == 0;
    }
}
