/*
 * Downloads the short-video app's apk from the record config's link, through one shared instance.
 * The apk is saved in the app's external files directory as shortvideoapp.apk. startDownload asks
 * for an install once the apk is on the device. delayDownload posts a fetch to the main looper and
 * installs nothing unless an install request is already pending. Both go through the synchronized
 * download, which keeps at most one running task and reuses a non-empty apk file.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;

import java.io.File;

/**
 * Downloads the short-video app's apk from the link of the record config. startDownload installs
 * it once it is on the device; delayDownload only fetches it in the background.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseDownloadTask task;
    /**
     * Sticky install request: any startDownload sets it, and only launching an install clears it,
     * so a running or later fetch still installs the apk.
     */
    private boolean installWhenDone;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload() {
        download(true);
    }

    public void delayDownload(long delayTime) {
        // A negative delay is raised to zero, so delayDownload(-500) runs on the next main looper
        // pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                download(false);
            }
        }, Math.max(0L, delayTime));
    }

    private synchronized void download(boolean install) {
        final Context context = AccountJumpHelper.getContext();
        String url = ShortVideoManager.getInstance().getRecordConfig().getLink();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Merged before the running-task check, so calling startDownload during a background fetch
        // makes that fetch's completion install the apk.
        installWhenDone |= install;
        final File apk = new File(context.getExternalFilesDir(null), "shortvideoapp.apk");
        if (task != null && task.isRunning()) {
            return;
        }
        // A non-empty file counts as finished and is never downloaded again; it is installed only
        // when an install is pending.
        if (apk.exists() && apk.length() > 0) {
            if (installWhenDone) {
                installWhenDone = false;
                DisplayUtils.installApk(context, apk);
            }
            return;
        }
        FileDownloader.setup(context);
        task = FileDownloader.getImpl().create(url).setPath(apk.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask t) {
                if (installWhenDone) {
                    installWhenDone = false;
                    DisplayUtils.installApk(context, apk);
                }
            }

            @Override
            protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                // Removes whatever is at the apk path, so the next call downloads again instead of
                // reusing the file.
                apk.delete();
            }

            @Override
            protected void warn(BaseDownloadTask t) {
            }
        });
        task.start();
    }
}
