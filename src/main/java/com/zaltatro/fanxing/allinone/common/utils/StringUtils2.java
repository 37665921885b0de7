/*
 * Static text helpers: null-safe checks and conversions, truncation by character count, truncation
 * by bytes, display width, URL encoding and number parsing. Most overloads and aliases forward to
 * ellipsize, cutByBytes, encode or parseInt. Null input yields "" or the caller's default.
 * getString relies on BaseContextHolder and normalizeUrl on ImageUrlUtils.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文本工具：判空、截断、按字节截断、编码与安全解析
 */
public class StringUtils2 {

    public static final String ELLIPSIS = "...";
    /** 不给长度时的默认截断长度 */
    static final int DEFAULT_MAX_LENGTH = 8;

    protected StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    public static String getString(int resId) {
        // Resolves the string through the context held by BaseContextHolder, so that context must
        // be set before the first call.
        return BaseContextHolder.getContext().getString(resId);
    }

    /** 把服务端文本中的转义换行还原成换行 */
    public static String toDisplayText(String text) {
        // Replaces the two-character sequence backslash-n with a real newline; other escapes such
        // as \t stay as they are.
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /** 聊天内容显示在一行：换行换成空格 */
    public static String formatChatText(String text) {
        // "\r\n" is replaced first, so a CRLF line break becomes one space rather than two.
        return text == null ? "" : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    public static String normalizeUrl(String url) {
        return ImageUrlUtils.getFullUrl(url);
    }

    /* ---------------- 截断 ---------------- */

    /** 超过 maxLength 个字符时截断，withEllipsis 为 true 时接上省略号 */
    public static String ellipsize(String text, int maxLength, boolean withEllipsis) {
        if (text == null) {
            return "";
        }
        // Counts UTF-16 chars, and the ellipsis is added after the limit: "abcdefghij" with 5
        // gives "abcde..." (8 chars). A negative maxLength keeps no characters.
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, Math.max(0, maxLength)) + (withEllipsis ? ELLIPSIS : "");
    }

    public static String ellipsize(String text, int maxLength) {
        return ellipsize(text, maxLength, true);
    }

    public static String ellipsize(String text) {
        return ellipsize(text, DEFAULT_MAX_LENGTH, true);
    }

    public static String truncate(String text, int maxLength, boolean withEllipsis) {
        return ellipsize(text, maxLength, withEllipsis);
    }

    public static String truncate(String text, int maxLength) {
        return ellipsize(text, maxLength, true);
    }

    public static String limitLength(String text, int maxLength, boolean withEllipsis) {
        return ellipsize(text, maxLength, withEllipsis);
    }

    /**
     * 按给定编码截到不超过 maxBytes 个字节（不截断半个字符），被截断且 withEllipsis 时接上省略号；
     * 编码不受支持时抛出，由调用方决定保留什么
     */
    public static String cutByBytes(String text, String charset, int maxBytes, boolean withEllipsis)
            throws UnsupportedEncodingException {
        if (text == null) {
            return "";
        }
        // Text that already fits comes back unchanged and without an ellipsis; getBytes throws
        // UnsupportedEncodingException for an unknown charset name.
        if (text.getBytes(charset).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            // Steps by code point, so a surrogate pair is kept or dropped as a whole. Example in
            // UTF-8 with maxBytes 7: "ab中文" is 8 bytes; a=1, b=2, 中=5, and 文 would reach 8, so
            // "ab中" plus the optional ellipsis is returned. The ellipsis is not counted against
            // maxBytes.
            int next = text.offsetByCodePoints(end, 1);
            int size = text.substring(end, next).getBytes(charset).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end = next;
        }
        return text.substring(0, end) + (withEllipsis ? ELLIPSIS : "");
    }

    public static String truncateByBytes(String text, String charset, int maxBytes, boolean withEllipsis)
            throws UnsupportedEncodingException {
        return cutByBytes(text, charset, maxBytes, withEllipsis);
    }

    /** 显示宽度：汉字（U+4E00–U+9FA5）记 2，其余字符记 1 */
    public static float getDisplayWidth(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Counts per UTF-16 char, so a character outside the BMP counts as 2. Example: "ab汉"
            // gives 4. The result is always whole even though it is returned as a float.
            width += c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
        }
        return width;
    }

    /* ---------------- 编码 ---------------- */

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder form-encodes, so a space becomes "+", not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encodeMid(String mid) {
        // Both null and "" give ""; otherwise the result is the same as encode.
        return TextUtils.isEmpty(mid) ? "" : encode(mid);
    }

    /* ---------------- 解析 ---------------- */

    public static int parseInt(String text, int defaultValue) {
        return NumberFormatUtils.parseInt(text, defaultValue);
    }

    public static int toInt(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static int parseIntSafe(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trims first, so " 42 " parses as 42. Non-digits or overflow such as
            // "9223372036854775808" make parseLong throw, and defaultValue is returned.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
