/*
 * startTask puts the job in the running queue, wraps runUpload in a FutureTask kept under its
 * uploadId, and runs it on a worker thread. runUpload reports finish or error only while the job's
 * status is still uploading. A stop or cancel that changes the status during the run therefore
 * ends it silently.
 */
package com.zaltatro.shortvideo.upload;

import com.zaltatro.upload.model.BaseUpload;
import com.zaltatro.upload.model.UploadQueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The short video upload queue: a started job moves to the running queue and uploads on a worker
 * thread; the queue's listener hears how it ended.
 */
public class ShortVideoUploadQueue extends UploadQueue {

    /**
     * A cached pool gives each started job a thread and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * This map lets stopTask find a job's future by id; a repeated id overwrites the earlier
     * entry.
     */
    private final Map<Long, Future<?>> running = new ConcurrentHashMap<>();

    @Override
    public void startTask(final BaseUpload upload) {
        getRunningQueue().add(upload);
        FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                runUpload(upload);
            }
        }, null);
        // Stored before execute, so the entry exists before runUpload can remove it.
        running.put(upload.uploadId, future);
        executor.execute(future);
    }

    private void runUpload(BaseUpload upload) {
        upload.setUploadStatus(BaseUpload.STATUS_UPLOADING);
        try {
            upload.upload();
            // Removed on both paths, so the map keeps only jobs still running.
            running.remove(upload.uploadId);
            if (upload.getUploadStatus() != BaseUpload.STATUS_UPLOADING) {
                return;
            }
            upload.setUploadStatus(BaseUpload.STATUS_FINISHED);
            if (getListener() != null) {
                getListener().onFinish(upload);
            }
        } catch (Exception e) {
            running.remove(upload.uploadId);
            if (upload.getUploadStatus() != BaseUpload.STATUS_UPLOADING) {
                // Stopped or cancelled while it ran.
                return;
            }
            upload.failedUpload();
            getRunningQueue().remove(upload);
            if (getListener() != null) {
                getListener().onError(upload, false, e.getMessage(), 0);
            }
        }
    }

    @Override
    public void stopTask(BaseUpload upload) {
        upload.pauseUpload();
        Future<?> future = running.remove(upload.uploadId);
        if (future != null) {
            // cancel(true) interrupts the worker thread; the upload stops only if upload() reacts
            // to the interrupt.
            future.cancel(true);
        }
        if (getListener() != null) {
            getListener().onPause(upload);
        }
    }

    @Override
    public void cancelTask(BaseUpload upload) {
        // Only a running job needs stopping; every job is then removed from the queue.
        if (upload.getUploadStatus() == BaseUpload.STATUS_UPLOADING) {
            stopTask(upload);
        }
        removeUpload(upload);
    }
}
