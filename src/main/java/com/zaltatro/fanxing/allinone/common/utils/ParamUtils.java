/*
 * Null-tolerant string helpers for request parameters: an emptiness check, a clamped substring,
 * and parsing and truncation that go to StringUtils2. It also builds display text for a level and
 * turns a file URI into a path.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 参数工具：判空、安全截取与解析（与 StringUtils2 相同的截断与解析）
 */
public class ParamUtils {

    private ParamUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** 越界时收到合法范围内的 substring，text 为 null 时为空串 */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        // Clamps start into 0..length and end into start..length. Example: "abc" with start -1 and
        // end 10 gives "abc", and an end below start gives "".
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        return text.substring(s, e);
    }

    public static int parseInt(String text, int defaultValue) {
        return StringUtils2.parseInt(text, defaultValue);
    }

    public static long parseLong(String text, long defaultValue) {
        return StringUtils2.parseLong(text, defaultValue);
    }

    public static String truncate(String text, int maxLength, boolean withEllipsis) {
        return StringUtils2.ellipsize(text, maxLength, withEllipsis);
    }

    public static String ellipsize(String text, int maxLength, boolean withEllipsis) {
        return StringUtils2.ellipsize(text, maxLength, withEllipsis);
    }

    /** 守护等级的显示文字，如 "3" 显示为 "Lv.3"；不是数字时原样显示 */
    public static String parseLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            return "";
        }
        // Digits are checked after trimming and the prefix uses the trimmed text, while non-digit
        // input comes back untrimmed; whitespace-only input trims to empty, which isDigitsOnly
        // accepts, giving "Lv.".
        return TextUtils.isDigitsOnly(level.trim()) ? "Lv." + level.trim() : level;
    }

    /** file:// 地址或路径对应的文件路径 */
    public static String getFilePath(String uriOrPath) {
        if (TextUtils.isEmpty(uriOrPath)) {
            return "";
        }
        if (uriOrPath.startsWith("file://")) {
            String path = Uri.parse(uriOrPath).getPath();
            return path == null ? "" : path;
        }
        return uriOrPath;
    }
}
