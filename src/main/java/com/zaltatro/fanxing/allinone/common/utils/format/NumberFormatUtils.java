/*
 * Adds no members; the private constructor prevents instances and further subclasses.
 */
package com.zaltatro.fanxing.allinone.common.utils.format;

/**
 * 数字解析与显示的另一个名字，与 common.utils.NumberFormatUtils 相同
 */
public class NumberFormatUtils extends com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils {

    private NumberFormatUtils() {
    }
}
