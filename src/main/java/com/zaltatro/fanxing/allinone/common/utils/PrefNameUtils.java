/*
 * Resolves a preferences file name, using "fanxing_sp" when the given name is null or empty.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 偏好文件名工具
 */
public class PrefNameUtils {

    private PrefNameUtils() {
    }

    /** 偏好文件名：为空时用默认文件名 */
    public static String getPrefName(String fileName) {
        return fileName == null || fileName.isEmpty() ? "fanxing_sp" : fileName;
    }
}
