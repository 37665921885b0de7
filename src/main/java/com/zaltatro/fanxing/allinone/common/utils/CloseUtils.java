/*
 * Exposes StreamUtils' static methods under another class name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 流工具的另一个名字，与 StreamUtils 相同
 */
public class CloseUtils extends StreamUtils {

    private CloseUtils() {
    }
}
