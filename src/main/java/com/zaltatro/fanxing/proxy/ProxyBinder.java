package com.zaltatro.fanxing.proxy;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;

/**
 * Points the download engine at the free-flow proxy when the task's url goes through it.
 */
public class ProxyBinder {

    public static void bind(DownloadEngine engine, String url) {
        if (engine == null || TextUtils.isEmpty(url)) {
            return;
        }
        ProxyManager manager = ProxyManager.getInstance();
        if (manager.shouldUseProxy(url)) {
            engine.setProxy(manager.getProxyHost(url), manager.getProxyPort(url));
        }
    }
}
