/*
 * Alias of VibratorUtils, so its vibrate helper can be called through this name.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 振动的另一个名字，与 VibratorUtils 相同
 */
public class VibrateUtils extends VibratorUtils {

    private VibrateUtils() {
    }
}
