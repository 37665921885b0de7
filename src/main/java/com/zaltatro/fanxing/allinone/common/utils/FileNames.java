/*
 * Trims the name and replaces each of \ / : * ? " < > | with an underscore, so " a/b:c " becomes
 * "a_b_c"; null gives the empty string.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 规整本地文件名：去掉路径分隔符与非法字符。 */
public final class FileNames {
    private FileNames() {
    }

    public static String toFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
