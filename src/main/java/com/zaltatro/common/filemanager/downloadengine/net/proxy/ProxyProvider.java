package com.zaltatro.common.filemanager.downloadengine.net.proxy;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * Per-task request headers and proxy host that the app hands the download engine; null host for
 * none.
 */
public interface ProxyProvider {
    Header[] getHeaders(String taskId);

    HttpHost getProxyHost(String taskId);
}
