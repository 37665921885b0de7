package com.zaltatro.fanxing.allinone.watch.common.proxy;

import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;

/**
 * The play proxy's cache keys: a video is cached under the hash of its address, the key that its
 * {@link com.zaltatro.fanxing.allinone.common.download.DownloadEvent}s carry.
 */
public class ProxyCacheUtils {

    private ProxyCacheUtils() {
    }

    public static String getCacheKey(String url) {
        return ImageUrlUtils.getHash(url);
    }
}
