// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): hears how the
// install of a downloaded app went and records it in the download manager.
package com.qq.e.comm.plugin.apk;

import com.qq.e.comm.plugin.apk.download.DownloadStatusUtil;
import com.qq.e.comm.util.GDTLogger;

public class ApkInstallListener {

    private final ApkInstaller installer;
    private final ApkDownloadTask task;

    public ApkInstallListener(ApkInstaller installer, ApkDownloadTask task) {
        this.installer = installer;
        this.task = task;
    }

    void onInstallStarted() {
        GDTLogger.d("install started: " + task.getPackageName());
    }

    /** The file is gone, so the app has to be downloaded again. */
    void onInstallFailed() {
        GDTLogger.e("install failed: " + task.getPackageName());
        DownloadTaskManager.getInstance().setStatus(task.getPackageName(), DownloadStatusUtil.STATUS_FAILED);
    }
}
