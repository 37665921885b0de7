/*
 * A second name for FileHashUtils, adding digest, which returns hash's result unchanged.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * MD5 摘要工具的另一个名字，与 FileHashUtils 相同
 */
public class DigestUtil extends FileHashUtils {

    private DigestUtil() {
    }

    public static String digest(String text) {
        return hash(text);
    }
}
