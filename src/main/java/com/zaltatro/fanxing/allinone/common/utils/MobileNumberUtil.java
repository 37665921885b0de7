/*
 * Exposes MobileNumberUtils' static helpers under another name; the private constructor blocks
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 手机号工具的另一个名字，与 MobileNumberUtils 相同
 */
public class MobileNumberUtil extends MobileNumberUtils {

    private MobileNumberUtil() {
    }
}
