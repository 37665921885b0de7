/*
 * Trims the name, strips leading and trailing slashes, and then replaces \ : * ? " < > | with
 * underscores. Inner slashes stay, so " /a/b/ " becomes "a/b"; null, blank or slash-only input
 * gives "default".
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 规整本地目录名：去掉首尾斜杠与非法字符，空名为 "default"。 */
public final class FolderNames {
    private FolderNames() {
    }

    public static String resolve(String name) {
        if (name == null) {
            return "default";
        }
        String n = name.trim().replaceAll("^/+|/+$", "").replaceAll("[\\\\:*?\"<>|]", "_");
        return n.isEmpty() ? "default" : n;
    }
}
