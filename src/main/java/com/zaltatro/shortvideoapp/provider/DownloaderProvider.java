/*
 * Singleton IDownloader, built lazily through a holder class on the first getInstance call.
 * getVideoClipper returns a new VideoClipper on every call, so callers never share a clipper
 * through this provider.
 */
package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IDownloader;
import com.zaltatro.common.route.module.shortvideo.IVideoClipper;
import com.zaltatro.shortvideo.clip.VideoClipper;

public class DownloaderProvider implements IDownloader {
    private DownloaderProvider() {
    }

    private static class SingletonHolder {
        private static final DownloaderProvider INSTANCE
                = new DownloaderProvider();
    }

    public static DownloaderProvider getInstance() {
        return DownloaderProvider.SingletonHolder.INSTANCE;
    }

    @Override
    public IVideoClipper getVideoClipper() {
        return new VideoClipper();
    }
}
