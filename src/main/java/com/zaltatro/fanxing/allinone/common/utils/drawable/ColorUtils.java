/*
 * Alias of color.ColorUtils in the drawable package; it adds nothing and cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.common.utils.drawable;

/**
 * 颜色工具的另一个名字，与 common.utils.color.ColorUtils 相同
 */
public class ColorUtils extends com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils {

    private ColorUtils() {
    }
}
