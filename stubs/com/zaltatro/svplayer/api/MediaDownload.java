// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): its download proxy caches streamed videos; the stand-in streams nothing through a
// proxy, so only a file already on the device counts as held.
package com.zaltatro.svplayer.api;

import java.io.File;

public class MediaDownload {

    private static final MediaDownload PROXY = new MediaDownload();

    public static MediaDownload getProxy() {
        return PROXY;
    }

    public boolean isCached(String path) {
        return path != null && !path.contains("://") && new File(path).isFile();
    }
}
