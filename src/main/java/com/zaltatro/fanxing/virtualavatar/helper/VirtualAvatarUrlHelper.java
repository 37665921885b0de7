package com.zaltatro.fanxing.virtualavatar.helper;

import com.zaltatro.fanxing.virtualavatar.util.MediaUrlHelper;

/**
 * The virtual avatar's material URLs as the star's camera reads them: the extension that
 * {@link MediaUrlHelper} gives.
 */
public final class VirtualAvatarUrlHelper {

    private VirtualAvatarUrlHelper() {
    }

    public static String getFileExtension(String url) {
        return MediaUrlHelper.getFileExtension(url);
    }
}
