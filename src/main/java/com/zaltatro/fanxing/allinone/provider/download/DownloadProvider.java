/*
 * Adapts the DownloadManager2 interface onto two download back ends: the FileDownloader library
 * for ordinary items and batches, and DownloadEngineManager for gift items while the gift-engine
 * switch is on. startDownload and stopDownload choose the back end with the same test (giftId zero
 * or above and the switch enabled), and both build the engine task key the same way, so stopping
 * reaches the task that starting created. Library tasks carry their DownloadItem as the task tag,
 * and one listener built by buildDownloadListener casts it back for every callback. pauseDownload
 * goes through a lazily created scheduler shared by all instances. Storage and URL queries are
 * delegated to player helpers or return fixed byte counts.
 */
package com.zaltatro.fanxing.allinone.provider.download;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.download.DownloadEngineManager;
import com.zaltatro.common.download.DownloadFileInfoBuilder;
import com.zaltatro.common.download.DownloadOptionBuilder;
import com.zaltatro.common.download.DownloadRequest;
import com.zaltatro.common.download.FAFileDownloadScheduler;
import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.player.PlayerStorage;
import com.zaltatro.common.player.PlayerUrlHelper;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.log.LogHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.utils.DigestUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.GifConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器的adapter
 *
 */
public class DownloadProvider implements DownloadManager2 {

    /**
     * Static, so every DownloadProvider shares the one scheduler; it is created on the first
     * pauseDownload call and reused after that.
     */
    private static FAFileDownloadScheduler scheduler;

    @Override
    public void initWith(Context context) {
        // A null context returns without initializing FileDownloader at all.
        if (context == null) {
            return;
        }
        // The custom setup installs FileDownloadUrlConnection as the connection creator; any
        // Throwable, including an Error, is logged and the library is set up with its defaults
        // instead.
        try {
            final DownloadMgrInitialParams.InitCustomMaker builder = new DownloadMgrInitialParams.InitCustomMaker();
            builder.connectionCreator(new FileDownloadUrlConnection.Creator());
            // 进行下载组件的初始化
            FileDownloader.init(context, builder);
        } catch (Throwable e) {
            LogHelper.log("download", "FADownloadProvider",
                    "fail to initialize file downloader: " + e);
            FileDownloader.setup(context);
        }
    }

    @Override
    public void setLimit(String tag, int limit) {
        PlayerUrlHelper.getInstance().setLimit(tag, limit);
    }

    @Override
    public void startDownload(final DownloadItem item, final DownloadListener2 listener) {
        // Gift items go to the download engine only while the global switch is on; with the switch
        // off, even gift items take the FileDownloader path below.
        if (item.giftId >= 0 && AppConstants.isGiftEngineDownloadEnabled()) {
            downloadGift(item, listener);
        } else {
            // The item itself is stored as the task tag so the shared listener's callbacks can
            // cast it back, and item.isSync decides how the library delivers those callbacks.
            FileDownloader.getImpl().create(item.url).setPath(item.path).setTag(item).setWifiRequired(item.needwifi).setListener(buildDownloadListener(listener)).setSyncCallback(item.isSync).start();
        }
    }

    @Override
    public void stopDownload(final DownloadItem item, final DownloadListener2 listener) {
        if (item.giftId >= 0 && AppConstants.isGiftEngineDownloadEnabled()) {
            // This key has to match the one downloadGift registers, gift id plus "_" plus the hash
            // of the URL, or the running engine task is not found.
            DownloadEngineManager.getInstance().stopTask(item.getGiftId() + "_" + DigestUtil.hash(item.getUrl()));
        } else {
            // FileDownloader identifies a task by an id generated from url and path, so pausing
            // needs no task object as long as both fields still hold the values used at start.
            FileDownloader.getImpl().pause(FileDownloadUtils.generateId(item.url, item.path));
        }
    }

    @Override
    public void pauseDownload(final DownloadItem item, final DownloadListener2 listener) {
        // A null item is reported as onError(null), so listener implementations must accept a null
        // argument.
        if (item == null) {
            if (listener != null) {
                listener.onError(null);
            }
            return;
        }
        // Builds a scheduler request from the item's key, url and path and hands it to the shared
        // scheduler; the callbacks below forward each scheduler event to the listener with this
        // same item.
        DownloadRequest downloadTask = new DownloadRequest.Builder()
                .setKey(item.getKey()).setUrl(item.getUrl()).setPath(item.getPath()).build();

        if (scheduler == null)
            scheduler = new FAFileDownloadScheduler();

        scheduler.schedule(downloadTask, new FAFileDownloadScheduler.Callback() {

            // Each override calls super first, so the scheduler callback's own handling runs
            // before the listener is notified.
            @Override
            public void onStart() {
                super.onStart();
                if (listener != null) {
                    listener.onStart(item);
                }
            }

            @Override
            public void onProgress(long downloadedSize, long totalSize) {
                super.onProgress(downloadedSize, totalSize);
                if (listener != null) {
                    listener.onProgress(item, downloadedSize, totalSize);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if (listener != null) {
                    listener.onStop(item);
                }
            }

            @Override
            public void onError(int errorCode) {
                // The numeric error code is not passed on; only the item key is logged and the
                // item reported.
                super.onError(errorCode);

                Logger.debug("download", "Download error: " + item.getKey());
                if (listener != null) {
                    listener.onError(item);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                Logger.debug("download", "Download completed: " + item.getKey());
                if (listener != null) {
                    listener.onComplete(item);
                }
            }


        });
    }

    @Override
    public void startAll(final List<DownloadItem> items, final DownloadListener2 listener) {
        // A null or empty list returns without any listener callback.
        if (items == null || items.size() == 0) {
            return;
        }
        List<BaseDownloadTask> downloadTasks = new ArrayList<>();
        DownloadItem tmpItem;
        final int MAX_COUNT = 3;
        for (int i = 0; i < items.size(); i++) {
            tmpItem = items.get(i);
            // Items with an empty URL are skipped, so the listener hears nothing about them.
            if (TextUtils.isEmpty(tmpItem.url)) {
                continue;
            }
            // No per-task listener is set here; the queue set's listener below covers every task
            // in the batch.
            downloadTasks.add(FileDownloader.getImpl().create(tmpItem.url).setTag(tmpItem).setWifiRequired(tmpItem.needwifi).setPath(tmpItem.path));
        }
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(buildDownloadListener(listener));
        // The whole batch uses the first item's sync setting, even when that item was skipped for
        // an empty URL; get(0) cannot fail because the list was checked as non-empty.
        queueSet.setSyncCallback(items.get(0).isSync);
        // Progress callbacks are switched off for the batch, so the listener's onProgress is not
        // called for these tasks.
        queueSet.disableCallbackProgressTimes();
        // Each task is retried automatically up to MAX_COUNT, that is 3, times before it fails.
        queueSet.setAutoRetryTimes(MAX_COUNT);
        // downloadTogether runs the tasks in parallel rather than one after another.
        queueSet.downloadTogether(downloadTasks);
        queueSet.start();
    }

    @Override
    public void init() {
        try {
            // Only when the library's download service is connected are all tasks paused and the
            // service unbound; any exception is printed and swallowed.
            if (FileDownloader.getImpl().isServiceConnected()) {
                FileDownloader.getImpl().pauseAll();
                FileDownloader.getImpl().unBindService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String buildSignedUrl(String path, String fileName, String toke, long time, String uid) {
        // The helper takes one more argument than this interface, and 0L is passed for it between
        // the token and the time.
        return PlayerUrlHelper.getInstance().buildSignedUrl(path, fileName, toke, 0L, time, uid);
    }

    @Override
    public String buildUrl(String url, long exp) {
        return PlayerUrlHelper.getInstance().buildUrl(url, exp);
    }

    @Override
    public void register(String errorUrl, String failUrl, String successUrl, String filePath) {
        PlayerUrlHelper.getInstance().register(errorUrl, failUrl, successUrl, filePath);
    }


    @Override
    public String getDir() {
        return PlayerStorage.getDir();
    }

    @Override
    public String getCacheDir() {
        return PlayerStorage.getCacheDir();
    }

    @Override
    public long getMinSize() {
        return PlayerStorage.getMinSize();
    }

    @Override
    public long getUsedSize() {
        // A fixed figure, not measured: 30 * 1024 * 1024 = 31,457,280 bytes.
        return 30 * 1024 * 1024;
    }

    @Override
    public String getName() {
        // Returns the gift config's temporary zip path, not a name derived from any item.
        return GifConfig.INSTANCE.zipTmpPath;
    }

    @Override
    public long getTotalSize() {
        // Fixed at 100 * 1024 * 1024 = 104,857,600 bytes.
        return 100 * 1024 * 1024;
    }

    @Override
    public long getFreeSize() {
        // Fixed at 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in int, so the int
        // arithmetic does not overflow before widening to long.
        return 1024 * 1024 * 1024;
    }

    /**
     * Priority is ignored; neither back end sees it.
     */
    @Override
    public void setPriority(DownloadItem item, int priority) {

    }

    @Override
    public long getMaxSize() {
        // Fixed at 10 * 1024 * 1024 = 10,485,760 bytes.
        return 10 * 1024 * 1024;
    }

    /**
     * Every forwarded callback casts the task's getTag() value to DownloadItem. Callbacks with empty
     * bodies report nothing to the listener.
     */
    private FileDownloadListener buildDownloadListener(final DownloadListener2 listener) {
        // Mapping to the listener: connected gives onStart, progress gives onProgress,
        // blockComplete gives onComplete, paused gives onStop, and error gives onError.
        return new FileDownloadListener() {
            @Override
            protected void connected(BaseDownloadTask downloadTask, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onStart((DownloadItem) downloadTask.getTag());
                }
            }

            @Override
            protected void progress(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onProgress((DownloadItem) downloadTask.getTag(), soFarBytes, totalBytes);
                }
            }

            @Override
            protected void pending(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask downloadTask) {
                if (listener != null) {
                    listener.onComplete((DownloadItem) downloadTask.getTag());
                }
            }

            @Override
            protected void paused(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                if (listener != null) {
                    listener.onStop((DownloadItem) downloadTask.getTag());
                }
            }

            @Override
            protected void retry(BaseDownloadTask downloadTask, Throwable e, int soFarBytes, int errorCode) {

            }

            @Override
            protected void completed(BaseDownloadTask downloadTask) {

            }

            @Override
            protected void warn(BaseDownloadTask downloadTask) {

            }

            @Override
            protected void error(BaseDownloadTask downloadTask, Throwable e) {
                if (listener != null) {
                    DownloadItem item = (DownloadItem) downloadTask.getTag();
                    if (item != null) {
                        // Code 16 and the throwable are stored on the item before notifying; with
                        // a null tag that step is skipped, but onError is still called with null.
                        item.setErrorCode(16);
                        item.setE(e);
                    }
                    listener.onError((DownloadItem) downloadTask.getTag());
                }
            }

            @Override
            protected boolean isInvalid() {
                // Returning false keeps this listener valid for the whole life of its tasks.
                return false;
            }
        };
    }

    /**
     * 使用下载引擎下载礼物的zip包
     *
     * @param item
     * @param listener
     */
    private void downloadGift(final DownloadItem item, final DownloadListener2 listener) {
        // A null item returns without notifying the listener.
        if (item == null) {
            return;
        }
        final String url = item.getUrl();
        // Same key format as stopDownload, so a stop call for this item finds this task.
        final String taskKey = item.getGiftId() + "_" +  DigestUtil.hash(url);
        // An empty key is reported only when a listener exists, after error code 13 is set on the
        // item.
        if (TextUtils.isEmpty(taskKey)) {
            if (listener != null) {
                item.setErrorCode(13);
                listener.onError(item);
            }
            return;
        }
        final String localPath = item.getPath();
        // The engine writes to the path plus ".tmp" while the option below targets the real path,
        // so a file at gifts/a.zip is first written as gifts/a.zip.tmp.
        final String targetPath = localPath + ".tmp";
        final DownloadEngineManager engine = DownloadEngineManager.getInstance();
        boolean useProtocol2 = HttpRequestHelper.getStaticRequestProtocol().isEnabled();
        // The state listener is registered before startDownload, so early state changes for this
        // key are delivered to it.
        engine.addStateListener(taskKey, new DownloadEngineManager.StateListener() {

            @Override
            public void onStatusChanged(String taskKey, DownloadStatusInfo status) {
                if (listener != null) {
                    if (status != null) {
                        long totalBytes = status.getTotalSize();
                        // Progress is forwarded only once the engine reports a nonzero total, so a
                        // 0 of 0 report never reaches the listener.
                        if (totalBytes != 0) {
                            listener.onProgress(item, status.getDownloadedSize(), status.getTotalSize());
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(String taskKey, DownloadStateInfo state) {
                if (state != null) {
                    FileDownloadState curState = state.getState();
                    boolean shouldStop = false;
                    if (curState == FileDownloadState.FILE_DOWNLOAD_STATE_STOP
                            || curState == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED
                            || curState == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                        shouldStop = true;
                    }
                    // STOP, FAILED and SUCCEEDED are terminal: the listener is removed and the
                    // task stopped before the caller is told, so no further callbacks arrive for
                    // this key.
                    if (shouldStop) {
                        engine.removeStateListener(taskKey);
                        engine.stopTask(taskKey);
                    }
                    if (listener != null) {
                        if (curState == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
                            listener.onStart(item);
                        } else if (curState == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
                            // A stop is marked with code 14 before onStop, so the caller can tell
                            // it apart from other outcomes.
                            item.setErrorCode(14);
                            listener.onStop(item);
                        } else if (curState == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                            int errorCode = state.getErrorCode();
                            // A failure without an engine code is given 17, so the item never
                            // carries 0 after a failed download.
                            if (errorCode == 0) {
                                errorCode = 17;
                            }
                            item.setErrorCode(errorCode);
                            listener.onError(item);
                        } else if (curState == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                            listener.onComplete(item);
                        }
                    }
                }
            }
        });
        // The file info gives the task key, temp path, the single URL, zip extension, the protocol
        // flag read above, priority 2 and up to 3 retries.
        DownloadFileInfo fileInfo = new DownloadFileInfoBuilder().setKey(taskKey).setTempPath(targetPath)
                .setUrls(new String[]{url}).setHash("").setFileName(item.getFileName()).setExtension("zip").setUseProtocol(useProtocol2).setPriority(2).setRetryCount(3).build();
        // Overwrite is on, so an existing file at the final path is replaced when the download
        // lands.
        DownloadOption option = new DownloadOptionBuilder().setPath(localPath).setMode(1).setOverwrite(true).build();
        // The proxy is bound for this URL before the engine starts the task.
        engine.bindProxy(url);
        engine.startDownload(fileInfo, option);
    }

}
