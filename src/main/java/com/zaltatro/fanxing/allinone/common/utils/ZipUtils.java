package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 压缩工具的另一个名字，与 ZipUtil 相同
 */
public class ZipUtils extends ZipUtil {

    /** 解压到 dest 目录，成功时为 true */
    public static boolean unzip(String zipFile, String dest) {
        return unzipFile(zipFile, dest);
    }
}
