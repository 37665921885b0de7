/*
 * Turns colour strings, colour resource ids and boxed numbers into packed ARGB ints, and splits
 * colours into red, green and blue parts of 0–255. Everything funnels into parseColor, which first
 * tries Color.parseColor after adding a missing '#'. If that fails, it looks up a resource when
 * the fallback looks like a resource id, and otherwise returns the fallback itself. Resource
 * lookups use the application context from BaseContextHolder.
 */
package com.zaltatro.fanxing.allinone.common.utils.color;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * 颜色工具：解析颜色字符串、取颜色资源、转为 0–1 的分量
 */
public class ColorUtils {

    protected ColorUtils() {
    }

    /** 资源 id 的高 8 位为包号（应用为 0x7f，系统为 0x01） */
    static boolean isResourceId(int value) {
        // The unsigned shift keeps the top byte non-negative: 0x7f010203 gives 0x7f and counts as
        // an id, while an opaque colour such as 0xFF336699 gives 0xff and is treated as a colour.
        int pkg = value >>> 24;
        return pkg == 0x7f || pkg == 0x01;
    }

    public static int getColor(int colorRes) {
        return BaseContextHolder.getContext().getResources().getColor(colorRes);
    }

    public static int getResourceColor(int colorRes) {
        return getColor(colorRes);
    }

    /**
     * 解析 #RRGGBB / #AARRGGBB（# 可省略），失败时用 fallback：fallback 为颜色资源 id 时取该资源，否则为颜色值
     */
    public static int parseColor(String color, int fallback) {
        if (!TextUtils.isEmpty(color)) {
            String text = color.trim();
            try {
                // Null or empty strings skip parsing. For example, "ff0000" becomes "#ff0000" and
                // parses to 0xFFFF0000, while "red" becomes "#red" and fails.
                return Color.parseColor(text.startsWith("#") ? text : "#" + text);
            } catch (IllegalArgumentException e) {
                // 用 fallback
            }
        }
        if (isResourceId(fallback)) {
            try {
                // If no resource has that id, the caught NotFoundException sends control on to
                // return the value unchanged as a colour.
                return getColor(fallback);
            } catch (Resources.NotFoundException e) {
                // 不是资源 id，按颜色值
            }
        }
        return fallback;
    }

    public static int getColor(String color, int fallback) {
        return parseColor(color, fallback);
    }

    /** 颜色字符串的 r、g、b 分量（0–255） */
    public static int[] parseRgb(String color) {
        return toColorFactor(parseColor(color, Color.BLACK));
    }

    /** 颜色值或颜色字符串转为颜色值 */
    public static int toRgb(Object color) {
        if (color instanceof Number) {
            return ((Number) color).intValue();
        }
        // Null is passed as a null string and ends as black; other objects are parsed from their
        // toString text.
        return parseColor(color == null ? null : String.valueOf(color), Color.BLACK);
    }

    /** 颜色的 r、g、b 分量（0–255） */
    public static int[] toColorFactor(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    public static int[] parseColorFactor(String color) {
        return toColorFactor(parseColor(color, Color.BLACK));
    }
}
