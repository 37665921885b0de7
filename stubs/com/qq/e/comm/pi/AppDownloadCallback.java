// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the app's
// callback for a finished app download.
package com.qq.e.comm.pi;

public interface AppDownloadCallback {

    void onDownloadComplete(String packageName, String appName, String filePath);
}
