package com.zaltatro.fanxing.virtualavatar.util;

/**
 * Helpers for the URLs of virtual-avatar materials.
 */
public final class MediaUrlHelper {

    private MediaUrlHelper() {
    }

    /**
     * Extension of the URL's last path segment, without the dot and without any query or
     * fragment ("a/b.zip?x=1" gives "zip"); "" when the segment has none or the URL is null.
     */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }
}
