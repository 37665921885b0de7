package com.zaltatro.common.filemanager.downloadengine;

import java.util.Map;

/**
 * The engine's local playback proxy: a url that a player reads through the engine's cache.
 */
public interface ProxyEngine {
    String getProxyUrl(String url, String hash, long offset, Map<String, String> headers);

    void releaseProxy(String proxyUrl);

    String getCachedPath(String hash, String extension);
}
