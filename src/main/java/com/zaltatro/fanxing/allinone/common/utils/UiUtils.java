/*
 * Alias of DisplayUtils with no members of its own; the private constructor blocks instantiation.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 屏幕与尺寸工具的另一个名字，与 DisplayUtils 相同
 */
public class UiUtils extends DisplayUtils {

    private UiUtils() {
    }
}
