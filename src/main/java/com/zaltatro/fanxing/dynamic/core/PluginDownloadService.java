/*
 * Does the actual plugin download for PluginDownloadManager, which supplies the target file name
 * and full path; status reports go through notifyStatus.
 */
package com.zaltatro.fanxing.dynamic.core;

import com.zaltatro.fanxing.dynamic.service.PluginDownloadCallback;

public interface PluginDownloadService {

    void startDownload(String pluginName, String pluginVersion, String url,
                       String fileName, String path, PluginDownloadCallback callback);

    void notifyStatus(String pluginName, String hostFileName);
}
