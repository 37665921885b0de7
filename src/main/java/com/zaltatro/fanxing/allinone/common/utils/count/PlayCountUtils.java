/*
 * Alias of common.utils.NumberFormatUtils, so its static helpers are callable from this package
 * under this name.
 */
package com.zaltatro.fanxing.allinone.common.utils.count;

/**
 * 数字解析与显示的另一个名字，与 common.utils.NumberFormatUtils 相同
 */
public class PlayCountUtils extends com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils {

    private PlayCountUtils() {
    }
}
