package com.zaltatro.common.download;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;

/**
 * Playback through the download engine: the url a player reads (the engine's local proxy url) and
 * the free-flow proxy for it.
 */
public class DownloadProxy {
    private static final DownloadProxy INSTANCE = new DownloadProxy();

    public static DownloadProxy getInstance() {
        return INSTANCE;
    }

    public void enableFreeFlow(String url) {
        DownloadEngineManager.getInstance().bindProxy(url);
    }

    public String getProxyUrl(String url, String hash) {
        DownloadEngine engine = DownloadEngineManager.getInstance().getEngine();
        return engine != null ? engine.getProxyUrl(url, hash, 0L, null) : url;
    }
}
