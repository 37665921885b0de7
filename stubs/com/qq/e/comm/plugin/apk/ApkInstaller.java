// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): installs a
// downloaded app by handing its file to the system installer.
package com.qq.e.comm.plugin.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

    private final Context context;
    private final ApkDownloadTask task;
    private ApkInstallListener listener;

    public ApkInstaller(Context context, ApkDownloadTask task) {
        this.context = context;
        this.task = task;
    }

    public void setListener(ApkInstallListener listener) {
        this.listener = listener;
    }

    public void install(File file, ApkDownloadTask downloadTask) {
        if (context == null || file == null || !file.isFile()) {
            if (listener != null) {
                listener.onInstallFailed();
            }
            return;
        }
        downloadTask.setFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        if (listener != null) {
            listener.onInstallStarted();
        }
    }
}
