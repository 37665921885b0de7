/*
 * Contract ProxyPlayer uses to get, release and cancel proxy paths.
 */
package com.zaltatro.fanxing.core.player.proxy;

public interface ProxyManager {
    String getProxyPath(String path, String hashCode);

    boolean releaseProxyPath(String path);

    void cancelDownload(String path);
}
