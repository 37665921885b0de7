/*
 * Single static forwarder to System.currentTimeMillis; the private constructor prevents
 * instantiation.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 时间工具的另一个名字，与 TimeUtils 相同
 */
public class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
