/*
 * Implements the canvas library's downloader on top of the download task manager singleton, so
 * canvas app buttons can query, start, pause, resume and install APK downloads. Status queries
 * look the task up by package name and reduce the result to 1 or -1, or to a boolean for
 * isPkgExist; their url arguments are not used in the lookup. The methods that start, resume or
 * install read the current task from AdDownloadTask.getDownloadTask() rather than from their
 * arguments, so a task must be stored there first.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apk.ApkDownloadTask;
import com.qq.e.comm.plugin.apk.ApkFileUtil;
import com.qq.e.comm.plugin.apk.ApkInstallListener;
import com.qq.e.comm.plugin.apk.ApkInstaller;
import com.qq.e.comm.plugin.apk.DownloadTaskManager;
import com.qq.e.comm.plugin.apk.download.DownloadCallback;
import com.qq.e.comm.plugin.apk.download.DownloadStatusUtil;
import com.qq.e.comm.plugin.util.DownloadDirs;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.canvas.download.AdDownloadTask;
import com.tencent.ad.tangram.canvas.download.AdDownloaderAdapter;
import com.tencent.ad.tangram.canvas.download.IAdDownloader;
import com.tencent.ad.tangram.canvas.views.canvas.components.appbutton.AdAppBtnData;

import java.io.File;
import java.util.List;

public class DownloaderAdapter implements AdDownloaderAdapter {

    @Override
    public boolean isCurrentPkgTask(Pair<String, String> urlAndPkg, Object object) {
        if (urlAndPkg == null || TextUtils.isEmpty(urlAndPkg.first) || TextUtils.isEmpty(urlAndPkg.second) || !(object instanceof AdAppBtnData)) {
            return false;
        }
        // The task is found by package name only; the url in the pair must be non-empty but is
        // never compared.
        ApkDownloadTask apkDownloadTask = DownloadTaskManager.getInstance().getTask(urlAndPkg.second);
        AdAppBtnData adAppBtnData = (AdAppBtnData) object;
        if (apkDownloadTask == null) {
            return false;
        }
        // True only when the task and the button agree on package name and app id, and the task's
        // package name and app name and the button's package name and app id are all non-empty.
        return !TextUtils.isEmpty(apkDownloadTask.getPackageName()) && !TextUtils.isEmpty(apkDownloadTask.getAppName())
                && !TextUtils.isEmpty(adAppBtnData.packageName) && !TextUtils.isEmpty(adAppBtnData.mGdtAd_appId)
                && apkDownloadTask.getPackageName().equals(adAppBtnData.packageName)
                && apkDownloadTask.getAppId().equals(adAppBtnData.mGdtAd_appId);
    }

    @Override
    public int getProgress(Object object) {
        if (object == null) {
            GDTLogger.d("RemoteDownloadServiceImpl object is null");
        } else {
            GDTLogger.d("RemoteDownloadServiceImpl object is" + object.getClass().getName());
        }
        // Anything other than an ApkDownloadTask, including null, gives progress 0; otherwise
        // progress is looked up by the task's package name with the application context.
        if (object instanceof ApkDownloadTask) {
            ApkDownloadTask apkDownloadTask = (ApkDownloadTask) object;
            GDTLogger.d("RemoteDownloadServiceImpl not instance of ApkDownloadTask");
            return DownloadTaskManager.getInstance().getProgress(GDTADManager.getInstance().getAppContext(), apkDownloadTask.getPackageName());
        }
        GDTLogger.d("RemoteDownloadServiceImpl not instance of ApkDownloadTask");
        return 0;
    }

    @Override
    public void registerListener(IAdDownloader.Callback callback) {
        // The callback must also implement DownloadCallback, as ApkDownloadCallback does, or this
        // cast throws ClassCastException.
        DownloadTaskManager.getInstance().addCallback((DownloadCallback) callback);
    }

    @Override
    public void unregisterListener(IAdDownloader.Callback callback) {
        DownloadTaskManager.getInstance().removeCallback((DownloadCallback) callback);
    }

    @Override
    public void pauseDownload(String url, String pkgName) {
        // Pauses by url alone, with 0 passed as the second argument.
        DownloadTaskManager.getInstance().pauseTask(url, 0);
    }

    @Override
    public void installDownload(Object object) {
        // The instanceof test also rejects null, so only a stored ApkDownloadTask gets past it.
        if (!(AdDownloadTask.getDownloadTask() instanceof ApkDownloadTask)) {
            return;
        }
        ApkDownloadTask downloadTask = (ApkDownloadTask) AdDownloadTask.getDownloadTask();
        if (downloadTask == null) {
            return;
        }
        // The APK path is built from the apk directory and the task; before install runs, the
        // installer gets a listener that wraps both the installer and the task.
        File file = ApkFileUtil.getApkFile(DownloadDirs.getApkDir(), downloadTask);
        ApkInstaller installer = new ApkInstaller(GDTADManager.getInstance().getAppContext(), downloadTask);
        installer.setListener(new ApkInstallListener(installer, downloadTask));
        installer.install(file, downloadTask);
    }

    @Override
    public Object getDownloadInfoByUrl(String url) {
        List<ApkDownloadTask> taskList = DownloadTaskManager.getInstance().getDownloadingTasks();
        if (taskList == null) {
            return null;
        }
        // Returns the first downloading task whose target url equals the argument; returns null
        // when there is no task list or no match.
        for (ApkDownloadTask task : taskList) {
            if (task == null) {
                break;
            }
            if (task.getTargetUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    @Override
    public void doDownloadAction(Activity activity, Bundle bundle, String pkgName, int num) {
        // Unchecked cast: a stored task of another type throws ClassCastException here.
        ApkDownloadTask downloadTask = (ApkDownloadTask) AdDownloadTask.getDownloadTask();
        if (downloadTask == null || activity == null)
            return;
        // A paused task (result 1) is resumed by package name; in any other state the task is
        // passed to startTask.
        if (isPkgDownloadPaused(activity, downloadTask.getPackageName(), downloadTask.getTargetUrl()) == 1) {
            DownloadTaskManager.getInstance().resumeTask(downloadTask.getPackageName());
        } else {
            DownloadTaskManager.getInstance().startTask(downloadTask);
        }
    }

    @Override
    public boolean isPkgExist(Context context, String pkgName, String url) {
        boolean isExist = DownloadStatusUtil.isDownloaded(DownloadTaskManager.getInstance().getStatus(pkgName));
        return isExist;
    }

    @Override
    public int isPkgDownloading(Context context, String pkgName, String url) {
        boolean isDowning = DownloadStatusUtil.isDownloading(DownloadTaskManager.getInstance().getStatus(pkgName));
        // Maps the boolean to 1 for downloading and -1 otherwise, the same convention
        // isPkgDownloadPaused uses.
        return isDowning ? 1 : -1;
    }

    @Override
    public int isPkgDownloadPaused(Context context, String pkgName, String url) {
        boolean isPaused = DownloadStatusUtil.isPaused(DownloadTaskManager.getInstance().getStatus(pkgName));
        return isPaused ? 1 : -1;
    }

    @Override
    public int getCurrentPkgDownloadProgress(Context context, String pkgName, String url) {
        // Uses the ad manager's application context instead of the context passed in.
        return DownloadTaskManager.getInstance().getProgress(GDTADManager.getInstance().getAppContext(), pkgName);
    }

    @Override
    public IAdDownloader getDownloader() {
        // The adapter is itself the downloader, so library calls on the returned object come back
        // to these methods.
        return this;
    }
}
