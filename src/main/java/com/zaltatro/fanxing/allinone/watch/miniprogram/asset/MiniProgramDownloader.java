/*
 * Downloads a mini program's zip package and unpacks it into a target directory, merging
 * concurrent requests for the same id. downloadAndUnzip registers the caller's callback and starts
 * a transfer only for the first caller of an id; later callers just wait. On completion the
 * listener hands off to a background task that checks the file, unpacks it and deletes the
 * archive, while stop and error go straight to failure. On each path the id's callback list is
 * removed under lock and every waiter is notified once, so a later request for that id starts a
 * new download.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.asset;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.download.FaDownloadManager;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.io.FileHelper;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.ZipUtll;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiniProgramDownloader {
    /**
     * Lists the waiters for each id; the presence of a key marks a transfer in progress. Every
     * access locks the map itself, so check-and-add and remove-and-notify each happen as one step.
     */
    private final Map<String, List<ApiCallback<Boolean>>> downloadCallbacks = new ConcurrentHashMap<>();

    public void downloadAndUnzip(final File downLoadDir, final File destDir, final MPInfo info, final boolean needReport, ApiCallback<Boolean> callback) {
        FaLogger.debug("FAMP", "MiniProgramDownloader doDownLoadAndUnzipMP downLoadDir:" + downLoadDir + ",  destDir:" + destDir + ", downloadUrl:" + info.getDownloadUrl());
        //已在下载中则只登记回调，直接返回
        if (!addCallback(info.getMPId(), callback)) {
            return;
        }
        //report download start
        if (needReport) {
            MiniProgramApmReporter.startDownload(info.getMPId());
        }
        // The archive is saved in downLoadDir as "<id>.zip.tmp", for example abc.zip.tmp for id
        // abc. This keeps it apart from destDir, which unzip clears.
        final String downLoadFilePath = downLoadDir.getAbsolutePath() + File.separator + info.getMPId() + ".zip.tmp";
        final DownloadItem downloadItem = new DownloadItem(info.getDownloadUrl(), info.getMPId(), downLoadFilePath, info.getDownloadUrl() + "_" + info.getMPId(), "zip", false, false, 0);
        FaLogger.debug("FAMP", "MiniProgramDownloader doDownLoadAndUnzipMP start download appId=" + info.getMPId() + ", downLoadFilePath=" + downLoadFilePath);
        final DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {
            @Override
            public void onStart(DownloadItem downloadItem) {
                FaLogger.debug("FAMP", "MiniProgramDownloader doDownLoadAndUnzipMP onStart appId=" + info.getMPId());
            }

            @Override
            public void onProgress(DownloadItem downloadItem, long l, long l1) {
            }

            @Override
            public void onComplete(DownloadItem downloadItem) {
                Logger.debug("FAMP", "MiniProgramDownloader onComplete appid= " + info.getMPId());
                // Unpacking is handed to onDownloadComplete, which runs it on a background
                // executor instead of in the listener.
                onDownloadComplete(info, needReport, new File(downLoadFilePath), destDir);
            }

            @Override
            public void onStop(DownloadItem downloadItem) {
                // A stopped download is handled like an error: it is reported and then failed with
                // the item's error code.
                if (needReport)
                    reportResult(false, info, downloadItem.errorCode);
                onFail(info.getMPId(), downloadItem.errorCode);
            }

            @Override
            public void onError(DownloadItem downloadItem) {
                FaLogger.debug("FAMP", "MiniProgramDownloader onError getErrorReason:" + downloadItem.getErrorReason());
                //report download end
                if (needReport)
                    reportResult(false, info, downloadItem.errorCode);
                //返回error
                onFail(info.getMPId(), downloadItem.errorCode);
            }
        };

        //开关开启时走downloadX下载
        boolean mpDownloadX = AppConstants.isMpDownloadXEnabled();
        Logger.debug("FAMP", "MiniProgramDownloader doDownLoadAndUnzipMP mpDownloadX=" + mpDownloadX);
        if (mpDownloadX) {
            FaDownloadManager.getInstance().downloadX(downloadItem, downloadListener);
        } else {
            FaDownloadManager.getInstance().download(downloadItem, downloadListener);
        }
    }

    private void onDownloadComplete(final MPInfo info, final boolean needReport, final File downloadFile, final File destDir) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FaLogger.debug("FAMP", "MiniProgramDownloader onDownLoadComplete appId=" + info.getMPId());
                // 10010 means completion was reported but the archive is missing; 10011 means
                // unpacking threw.
                if (!downloadFile.exists()) {
                    FaLogger.debug("FAMP", "MiniProgramDownloader onDownLoadComplete downloadFile not exists");
                    //report download end
                    if (needReport)
                        reportResult(false, info, 10010);
                    //返回error
                    onFail(info.getMPId(), 10010);
                    return;
                }
                if (!unzip(downloadFile, destDir)) {
                    //report download end
                    if (needReport)
                        reportResult(false, info, 10011);
                    //返回error
                    onFail(info.getMPId(), 10011);
                    return;
                }
                //删除下载的文件
                FileHelper.delete(downloadFile);
                //report download end
                if (needReport)
                    reportResult(true, info, 0);
                //返回success
                onProcessSuccess(info.getMPId());
            }
        });
    }

    /**
     * Returns true only when no list existed for the key, meaning this caller must start the
     * download. Registering the same callback twice keeps both entries, so it is notified twice.
     */
    private boolean addCallback(String key, ApiCallback<Boolean> callback) {
        synchronized (downloadCallbacks) {
            boolean needStart = false;
            List<ApiCallback<Boolean>> callbacks = downloadCallbacks.get(key);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                needStart = true;
                downloadCallbacks.put(key, callbacks);
            }
            callbacks.add(callback);
            return needStart;
        }
    }

    private void onFail(String key, int errorCode) {
        FaLogger.debug("FAMP", "MiniProgramDownloader onFail key:" + key + "   errorCode:" + errorCode);
        synchronized (downloadCallbacks) {
            // Removing the list before notifying means each waiter fires once and the id becomes
            // free for a new download. If clearCallbacks has already run, nothing is notified.
            List<ApiCallback<Boolean>> apiCallbacks = downloadCallbacks.remove(key);
            if (apiCallbacks == null || apiCallbacks.isEmpty()) {
                return;
            }
            for (ApiCallback<Boolean> apiCallback : apiCallbacks) {
                // The message is always empty, so only the code carries the reason.
                apiCallback.onFail(errorCode, "");
            }
        }
    }

    public void reportResult(boolean success, MPInfo info, int errorCode) {
        MiniProgramApmReporter.finishDownload(success, info.getMPId(), info.getDownloadUrl(), errorCode);
    }

    /**
     * Clears destDir first so that files from an older version cannot remain and skew the asset
     * store's file count. Any exception from deleting or unzipping becomes false.
     */
    private boolean unzip(File zipFile, File destDir) {
        boolean success = true;
        try {
            FileHelper.deleteDir(destDir.getAbsolutePath());
            ZipUtll.unZip(zipFile.getAbsolutePath(), destDir.getAbsolutePath());
            FaLogger.debug("FAMP", "MiniProgramDownloader doUnzip success");
        } catch (Exception e) {
            e.printStackTrace();
            FaLogger.debug("FAMP", "MiniProgramDownloader doUnzip fail:" + e);
            success = false;
        }
        return success;
    }

    private void onProcessSuccess(String key) {
        FaLogger.debug("FAMP", "MiniProgramDownloader onProcessSuccess");
        synchronized (downloadCallbacks) {
            // Same remove-then-notify pattern as onFail, with every waiter receiving true.
            List<ApiCallback<Boolean>> apiCallbacks = downloadCallbacks.remove(key);
            if (apiCallbacks == null || apiCallbacks.isEmpty()) {
                return;
            }
            for (ApiCallback<Boolean> apiCallback : apiCallbacks) {
                apiCallback.onSuccess(true);
            }
        }
    }

    /**
     * Discards all waiters without notifying them. Transfers already running continue, but their
     * result finds no list and notifies nobody.
     */
    public void clearCallbacks() {
        synchronized (downloadCallbacks) {
            if (downloadCallbacks.isEmpty()) {
                return;
            }
            downloadCallbacks.clear();
        }
    }
}
