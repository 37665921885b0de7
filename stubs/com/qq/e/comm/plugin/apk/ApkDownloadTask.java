// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): an app download that
// an ad offers.
package com.qq.e.comm.plugin.apk;

import java.io.File;

public class ApkDownloadTask {

    private final String appId;
    private final String appName;
    private final String packageName;
    private String targetUrl;
    private String filePath;

    public ApkDownloadTask(String appId, String appName, String packageName, String targetUrl) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.targetUrl = targetUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setDownloadUrl(String url) {
        this.targetUrl = url;
    }

    /** The downloaded file; null until the download is done. */
    public String getFilePath() {
        return filePath;
    }

    void setFile(File file) {
        this.filePath = file == null ? null : file.getAbsolutePath();
    }
}
