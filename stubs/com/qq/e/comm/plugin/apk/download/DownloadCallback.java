// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the listener
// of app-download state changes.
package com.qq.e.comm.plugin.apk.download;

public interface DownloadCallback {

    void onApkStatusUpdate(String packageName, int status, int progress, long bytes);
}
