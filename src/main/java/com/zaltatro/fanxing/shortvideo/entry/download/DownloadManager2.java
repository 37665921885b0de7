/*
 * Downloads and installs the short-video app's apk for the pages that show its progress, through
 * one shared instance. It reports the download to the registered callbacks: onStart, then
 * onProgress in percent, then onFinished(true) before the install, or onFinished(false) after an
 * error has deleted the file. The apk lives in the app's external files directory as
 * shortvideoapp.apk, and a non-empty file there counts as downloaded while no task is writing it.
 * showDownloadUI is a flag that pages read and flip to hide or show the progress view, and it does
 * not touch the download.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the short-video app's apk (the link of the record config) for the pages that show its
 * progress, and tells the listeners added here how it goes: onStart, onProgress (0..100),
 * onFinished(true) when the apk is on the device, onFinished(false) when the download stopped on
 * an error.
 */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    /**
     * Copy-on-write, so a callback may remove itself from inside onFinished while the listener is
     * looping over the list.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Never reset, so it stays non-null after a download has finished or failed.
     */
    private BaseDownloadTask task;
    private boolean showDownloadUI = true;

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    private File getApkFile(Context context) {
        return new File(context.getExternalFilesDir(null), "shortvideoapp.apk");
    }

    /** Installs the apk when it is already on the device, else downloads it first. */
    public synchronized void downloadApp() {
        final Context context = CoreContext.getContext();
        String url = ShortVideoManager.getInstance().getRecordConfig().getLink();
        // A running download wins, and the call is dropped rather than starting a second task.
        if (context == null || isDownloading()) {
            return;
        }
        final File apk = getApkFile(context);
        // An apk already on the device installs even when the config has no link; only a fresh
        // download needs the url.
        if (isDownloaded()) {
            DisplayUtils.installApk(context, apk);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileDownloader.setup(context);
        task = FileDownloader.getImpl().create(url).setPath(apk.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void started(BaseDownloadTask t) {
                for (DownloadCallback callback : callbacks) {
                    callback.onStart();
                }
            }

            @Override
            protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                // Multiplies as a long so large files don't overflow: 60,000,000 of 120,000,000
                // bytes gives 6,000,000,000 / 120,000,000 = 50. A total of zero or below reports
                // 0.
                int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                for (DownloadCallback callback : callbacks) {
                    callback.onProgress(progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask t) {
                for (DownloadCallback callback : callbacks) {
                    callback.onFinished(true);
                }
                // Callbacks hear of success before the installer is launched.
                DisplayUtils.installApk(context, apk);
            }

            @Override
            protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                // Deletes the file first, so isDownloaded is already false when the callbacks
                // react to the failure.
                apk.delete();
                for (DownloadCallback callback : callbacks) {
                    callback.onFinished(false);
                }
            }

            @Override
            protected void warn(BaseDownloadTask t) {
            }
        });
        task.start();
    }

    /** Installs the apk that has already been downloaded. */
    public void preInstallApp() {
        Context context = CoreContext.getContext();
        if (context != null && isDownloaded()) {
            DisplayUtils.installApk(context, getApkFile(context));
        }
    }

    public boolean hasDownloadTask() {
        return task != null;
    }

    public boolean isDownloading() {
        return task != null && task.isRunning();
    }

    public boolean isDownloaded() {
        Context context = CoreContext.getContext();
        // False while a task runs, so a file still being written is never reported as downloaded
        // or installed by preInstallApp.
        if (context == null || isDownloading()) {
            return false;
        }
        File apk = getApkFile(context);
        return apk.exists() && apk.length() > 0;
    }

    public boolean isProgressState() {
        return isDownloading();
    }

    public boolean isNeedShowDownloadUI() {
        return showDownloadUI;
    }

    /** Hides the download's progress view when it shows, and shows it again when hidden. */
    public void toggleDownloadUI() {
        showDownloadUI = !showDownloadUI;
    }

    public void addDownloadListener(DownloadCallback callback) {
        addCallback(callback);
    }

    public void removeDownloadListener(DownloadCallback callback) {
        removeCallback(callback);
    }

    public void addCallback(DownloadCallback callback) {
        // Ignores null and any callback already registered, so each callback hears each event
        // once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }
}
