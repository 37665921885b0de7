/*
 * Connects app download requests to the DownloadEngineManager singleton. schedule registers a
 * per-key state listener, builds the engine's file info and option, binds the url and starts the
 * download. The listener maps engine states to Callback steps and removes itself on the first
 * final state: stop, failure or success. download wraps schedule with an md5 check of the finished
 * file and passes every other step to the caller's callback unchanged.
 */
package com.zaltatro.common.download;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

import java.io.File;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;

/**
 * Runs DownloadRequests on the download engine: the file is written to its path plus ".tmp" and
 * moved to its path when complete. The callback hears the start, the progress, and one of stop,
 * error or completion.
 */
public class FAFileDownloadScheduler {

    /** Downloads the task's file; a finished file whose md5 differs from the task's is deleted and reported as an error. */
    public void download(final DownloadTask task, final Callback callback) {
        // Key, url and path are passed on unchecked. An empty one makes schedule report
        // ERROR_NO_SOURCE through the wrapping callback.
        DownloadRequest request = new DownloadRequest.Builder().setKey(task.getKey()).setUrl(task.getUrl())
                .setPath(task.getFilePath()).build();
        schedule(request, new Callback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(long downloadedSize, long totalSize) {
                if (callback != null) {
                    callback.onProgress(downloadedSize, totalSize);
                }
            }

            @Override
            public void onStop() {
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onComplete() {
                // The task's path is the option's target path, where the engine moves the file
                // from its ".tmp" name once the download finishes.
                File file = new File(task.getFilePath());
                // An md5 of "ABC1" matches a file hash of "abc1" because case is ignored. With no
                // md5 set, the hash is never computed.
                if (!TextUtils.isEmpty(task.getMd5())
                        && !task.getMd5().equalsIgnoreCase(FileHashUtils.getFileMd5(file))) {
                    file.delete();
                    // Goes through this wrapper's own onError, so the caller receives an error
                    // instead of completion, still guarded by the null check.
                    onError(DownloadStateInfo.ERROR_VERIFY);
                    return;
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public void schedule(DownloadRequest request, final Callback callback) {
        // An invalid request is reported synchronously on the calling thread, and nothing is
        // registered or started.
        if (request == null || TextUtils.isEmpty(request.getKey()) || TextUtils.isEmpty(request.getUrl())
                || TextUtils.isEmpty(request.getPath())) {
            if (callback != null) {
                callback.onError(DownloadStateInfo.ERROR_NO_SOURCE);
            }
            return;
        }
        final DownloadEngineManager engine = DownloadEngineManager.getInstance();
        final String key = request.getKey();
        // Registered before startDownload so that states reported while the download is starting
        // can reach it.
        engine.addStateListener(key, new DownloadEngineManager.StateListener() {
            @Override
            public void onStateChanged(String taskId, DownloadStateInfo stateInfo) {
                FileDownloadState state = stateInfo.getState();
                // The listener is removed on any final state even when callback is null, so it
                // does not stay registered after the task ends.
                boolean fin = state == FileDownloadState.FILE_DOWNLOAD_STATE_STOP
                        || state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED
                        || state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
                if (fin) {
                    engine.removeStateListener(taskId);
                }
                if (callback == null) {
                    return;
                }
                // Each DOWNLOADING report calls onStart again. WAITING and any other state produce
                // no callback.
                if (state == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
                    callback.onStart();
                } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
                    callback.onStop();
                } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    callback.onError(stateInfo.getErrorCode());
                } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                    callback.onComplete();
                }
            }

            @Override
            public void onStatusChanged(String taskId, DownloadStatusInfo statusInfo) {
                // Progress is forwarded as reported, with no check against the current state.
                if (callback != null) {
                    callback.onProgress(statusInfo.getDownloadedSize(), statusInfo.getTotalSize());
                }
            }
        });
        // The engine writes to the path plus ".tmp", for example "/x/a.mp3.tmp", then moves it to
        // "/x/a.mp3". Because overwrite is true, an existing file at the target is deleted first.
        // verify stays unset, so the md5 check is done only by download.
        DownloadFileInfo fileInfo = new DownloadFileInfoBuilder().setKey(key)
                .setTempPath(request.getPath() + ".tmp").setUrls(new String[]{request.getUrl()}).build();
        DownloadOption option = new DownloadOptionBuilder().setTargetPath(request.getPath()).setOverwrite(true).build();
        // Bound for the url before the download is started.
        engine.bindProxy(request.getUrl());
        engine.startDownload(fileInfo, option);
    }

    /**
     * What a scheduled download reports; each step's default does nothing.
     */
    public static class Callback {
        public void onStart() {
        }

        public void onProgress(long downloadedSize, long totalSize) {
        }

        public void onStop() {
        }

        public void onError(int errorCode) {
        }

        public void onComplete() {
        }
    }
}
