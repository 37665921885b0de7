package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 摘要工具的另一个名字（与 FileHashUtils 相同），另有偏好文件名
 */
public class PrefNameUtils extends FileHashUtils {

    private PrefNameUtils() {
    }

    /** 偏好文件名：为空时用默认文件名 */
    public static String getPrefName(String fileName) {
        return fileName == null || fileName.isEmpty() ? "fanxing_sp" : fileName;
    }
}
