/*
 * Measures and cuts text by display width, using the same rule as StringUtils2.getDisplayWidth.
 * measureLength delegates to that method; substringByLength applies the rule one char at a time
 * from start.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

/**
 * 文字长度按显示宽度计：汉字记 2，其余字符记 1
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static int measureLength(String text) {
        return (int) StringUtils2.getDisplayWidth(text);
    }

    /** 从 start 起截取不超过 maxLength 显示长度的一段 */
    public static String substringByLength(String text, int start, int maxLength) {
        if (text == null || start >= text.length()) {
            return "";
        }
        int width = 0;
        // Example: "ab中文c" from 0 with maxLength 5 counts a=1, b=2, 中=4; 文 would make 6, so the
        // result is "ab中". A negative start is treated as 0.
        int end = Math.max(0, start);
        while (end < text.length()) {
            char c = text.charAt(end);
            int w = c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
            if (width + w > maxLength) {
                break;
            }
            width += w;
            end++;
        }
        return text.substring(Math.max(0, start), end);
    }

    /** 作为 url 参数的值编码 */
    public static String toParamValue(String text) {
        return StringUtils2.encode(text);
    }
}
