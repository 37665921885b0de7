/*
 * Only the extension comes from the cleaned path: the query and fragment are cut off to find it,
 * but the hash covers the whole URL, so links that differ only in their query get different names.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 由链接得到本地文件名：链接的 MD5，保留原扩展名（不超过 5 个字符）。 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String fromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String ext = "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 5) {
            ext = path.substring(dot);
        }
        return FileHashUtils.md5(url) + ext;
    }
}
