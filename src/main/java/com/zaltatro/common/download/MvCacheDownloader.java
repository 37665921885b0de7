/*
 * Downloads a file through the shared download engine and blocks the caller until the engine
 * reports a terminal state, turning that into an integer result. verifyFile validates its
 * arguments, derives a task key from the file type and URL hash and hands off to a one-shot
 * DownloadTask. The task registers a state listener under that key, builds file info and options,
 * turns P2P off, schedules a 20-second priority change and starts the download. It then waits on
 * its own monitor until the listener calls finish or the thread is interrupted. reportResult does
 * nothing.
 */
package com.zaltatro.common.download;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;

import java.io.File;

/**
 * MV cache 下载接口
 */
public class MvCacheDownloader implements DownloadHelper {

    /**
     * Blocks the calling thread until the download reaches a terminal state or the thread is
     * interrupted (which stops the task and gives 14). Returns 0 on success;
     * 11 for bad params; 12 when restricted; 13 for an empty key; 14 when stopped; the engine's
     * error code on failure, or 17 if that code is 0.
     */
    @Override
    public int verifyFile(String url, String hash, int fileType, File file, int isZip) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hash) || file == null) {
            return 11; // invalid param
        }

        if (HttpRequestHelper.getStaticRequestProtocol().isRestricted()) {
            return 12;
        }

        // The key joins file type and URL hash, e.g. type 3 with hash abc gives 3_abc, so two
        // calls with the same type and URL use the same task key.
        String cacheKey = fileType + "_" + HashUtils.getHash(url);
        if (TextUtils.isEmpty(cacheKey)) {
            return 13; // invalid task id
        }

        // A fresh DownloadTask per call, so the done flag and result never carry over from an
        // earlier download.
        return new DownloadTask(cacheKey).download(url, hash, file, isZip);
    }

    @Override
    public void reportResult(String hash, int fileType, String ver, int errorCode) {
        // NOOP
    }

    private static class DownloadTask {
        private final String cacheKey;
        /**
         * Volatile so the interrupt path can read it; writes happen only in finish, under the
         * task's monitor.
         */
        private volatile boolean done;
        private volatile int result = -1; // -1: unknown, 0: success, others: fail

        DownloadTask(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        /**
         * The listener is registered before the download starts so no terminal event can be
         * missed; returns once finish has run or the thread is interrupted.
         */
        public int download(String url, String hash, File file, int archive) {
            final DownloadEngineManager engine = DownloadEngineManager.getInstance();
            final String filePath = file.getAbsolutePath();

            // 设置状态监听器
            engine.addStateListener(cacheKey, new DownloadEngineManager.StateListener() {
                @Override
                public void onStateChanged(String s, DownloadStateInfo stateInfo) {
                    if (stateInfo == null) {
                        return;
                    }
                    FileDownloadState state = stateInfo.getState();
                    // STOP, FAILED and SUCCEEDED end the task; any other state is ignored and the
                    // wait goes on.
                    boolean fin = state == FileDownloadState.FILE_DOWNLOAD_STATE_STOP
                            || state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED
                            || state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
                    boolean success = state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
                    if (fin) {
                        // Cancels the timeout, unregisters this listener and stops the engine task
                        // before waking the waiter, freeing the key for a later download.
                        TimeoutScheduler.getInstance().cancel(cacheKey);
                        engine.removeStateListener(cacheKey);
                        engine.stopTask(cacheKey);

                        int error = 0;
                        if (state == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
                            error = 14; // stop
                        } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                            error = stateInfo.getErrorCode();
                            if (error == 0) {
                                error = 17; // fail
                            }
                        }
                        finish(success, error);
                    }
                }

                @Override
                public void onStatusChanged(String s, DownloadStatusInfo downloadStatusInfo) {
                }
            });

            // 添加任务

            DownloadFileInfo fileInfo = new DownloadFileInfoBuilder()
                    .setKey(cacheKey)
                    .setPath(filePath + ".tmp")
                    .setHash(hash)
                    .setOriginHash(hash)
                    .setExtension("zip")
                    .setStorageType(2)
                    .setResourceType(3)
                    .build();
            // The file info points at filePath plus .tmp while the option's target is filePath
            // itself, with overwrite and verification requested.
            DownloadOption downloadOption = new DownloadOptionBuilder()
                    .setTargetPath(filePath)
                    .setPriority(1)
                    .setOverwrite(true)
                    .setVerify(true)
                    .build();

            // Switches P2P off on the one shared engine, so it affects every task, not just this
            // one; has no effect in lite mode.
            engine.setP2PEnabled(false);

            // 20 秒超时处理
            TimeoutScheduler.getInstance().schedule(cacheKey, new Runnable() {
                @Override
                public void run() {
                    // Fires after 20 seconds unless a terminal state cancelled it first; it only
                    // sets the task priority to 107 and does not end the download.
                    engine.setTaskPriority(cacheKey, 107);
                }
            }, 20*1000L);

            // 启动
            engine.startDownload(fileInfo, downloadOption);

            // The loop on done covers spurious wakeups. An interrupt stops the task, keeps the
            // interrupt flag set and returns early.
            boolean interrupted = false;
            // Waits on the task object, the same monitor finish notifies.
            synchronized (this) {
                while (!done) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                        break;
                    }
                }
            }
            // The cleanup runs only if finish has not run; a terminal event can still arrive after
            // the break, in which case the result it set wins.
            if (interrupted) {
                Thread.currentThread().interrupt();
                if (!done) {
                    TimeoutScheduler.getInstance().cancel(cacheKey);
                    engine.removeStateListener(cacheKey);
                    engine.stopTask(cacheKey);
                }
                // Read under the monitor, so a finish that ran meanwhile is seen and its result
                // returned instead of 14.
                synchronized (this) {
                    return done ? result : 14; // stop
                }
            }
            // Reached only after finish set done, so the value is 0 or a failure code, never -1.
            return result;
        }

        /**
         * Sets done and result before waking the waiter, all under the monitor it waits on.
         */
        private void finish(boolean success, int error) {
            synchronized (this) {
                done = true;
                result = success ? 0 : error;
                notifyAll();
            }
        }
    }
}
