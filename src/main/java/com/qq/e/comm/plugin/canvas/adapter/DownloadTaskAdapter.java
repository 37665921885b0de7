/*
 * Holds the current APK download task for the canvas library and lets the library change that
 * task's download URL.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.text.TextUtils;

import com.qq.e.comm.plugin.apk.ApkDownloadTask;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.canvas.download.AdDownloadTaskAdapter;

public class DownloadTaskAdapter implements AdDownloadTaskAdapter {

    ApkDownloadTask downloadTask;

    @Override
    public Object getDownloadTask() {
        return downloadTask;
    }

    @Override
    public void setDownloadTask(Object downloadTask) {
        // A null value or one that is not an ApkDownloadTask is ignored, and the previously stored
        // task stays.
        if (downloadTask != null && downloadTask instanceof ApkDownloadTask) {
            this.downloadTask = (ApkDownloadTask) downloadTask;
        }
    }

    @Override
    public void setDownloadUrl(String url) {
        // This needs a stored task and a non-empty URL; otherwise only an error is logged.
        if (downloadTask != null && !TextUtils.isEmpty(url)) {
            downloadTask.setDownloadUrl(url);
        } else {
            GDTLogger.e("setDownloadUrl error");
        }
    }
}
