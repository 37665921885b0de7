/*
 * Hashing helpers built on the inherited FileHashUtils.hash: stable names from text, and one-off
 * ids.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

/**
 * MD5 摘要：缓存目录名与请求幂等号
 */
public class MD5Utils extends FileHashUtils {

    private MD5Utils() {
    }

    public static String getMd5(String text) {
        // The same text always gives the same hash, which FileUtil relies on for a stable folder
        // name.
        return hash(text);
    }

    /** 每次调用都不同的会话号，用作一次请求的幂等标识 */
    public static String generateSessionId(Class<?> owner) {
        // Millis, nanos and a random number are mixed in, so two calls within the same millisecond
        // still differ.
        return hash(owner.getName() + "_" + System.currentTimeMillis() + "_" + System.nanoTime() + "_" + Math.random());
    }
}
