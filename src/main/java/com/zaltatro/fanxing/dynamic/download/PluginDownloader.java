package com.zaltatro.fanxing.dynamic.download;

import com.zaltatro.fanxing.dynamic.service.DownloadCallback;

/**
 * Fetches a plug-in file for PluginDownloadManager: the host app sets one with setDownloader.
 */
public interface PluginDownloader {

    void download(String url, String name, String md5, String fileName, String path, DownloadCallback callback);

    void cancel(String url, String version);
}
