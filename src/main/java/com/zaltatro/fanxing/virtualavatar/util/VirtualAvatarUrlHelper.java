package com.zaltatro.fanxing.virtualavatar.util;

/**
 * The virtual avatar's material URLs, as the PK camera reads them: the suffix is the URL's
 * extension that {@link MediaUrlHelper} gives.
 */
public final class VirtualAvatarUrlHelper {

    private VirtualAvatarUrlHelper() {
    }

    public static String getFileSuffix(String url) {
        return MediaUrlHelper.getFileExtension(url);
    }
}
