/*
 * Abstract holder of two unbounded LinkedBlockingQueues: waiting tasks added by enqueue and taken
 * by pollNext, and running tasks, which UploadManager counts and checks for exclusive tasks.
 * Lookups by uploadId search running first, then waiting. removeUpload takes a task out of both
 * queues and reports onRemove through the manager's dispatcher.
 */
package com.zaltatro.upload.model;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.upload.UploadManager;
import com.zaltatro.upload.listener.UploadListener;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 上传队列
 */
public abstract class UploadQueue implements UploadQueueSource {
    // 上传等待队列，等待调度的上传任务
    private LinkedBlockingQueue<BaseUpload> waitingQueue;
    // 正在上传队列
    private LinkedBlockingQueue<BaseUpload> runningQueue;

    public UploadQueue() {
        waitingQueue = new LinkedBlockingQueue<>();
        runningQueue = new LinkedBlockingQueue<>();
    }

    /**
     * 获取调度监听
     */
    public UploadListener getListener() {
        // Goes through the singleton on each call, so UploadManager must already be created.
        return UploadManager.getInstance().getDispatcher();
    }

    public void removeUpload(BaseUpload baseUpload) {
        // A task with status 2 is stopped and then paused before it is dropped from the queues.
        if (baseUpload.getUploadStatus() == 2) {
            // 先停止任务再暂停
            stopTask(baseUpload);
            baseUpload.pauseUpload();
        }

        // Entries match by uploadId, not by reference, and each loop removes only the first match;
        // LinkedBlockingQueue iterators allow removing during the loop.
        for (BaseUpload upload : waitingQueue) {
            if (upload.uploadId != baseUpload.uploadId) {
                continue;
            }

            // 回调，告知外界视频已移除
            if (getListener() != null) {
                getListener().onRemove(upload);
            }
            Logger.e("UploadManager remove for mUploadWaitingQueue uploadId=%s", upload.uploadId);
            // 缓存队列中，移除视频
            waitingQueue.remove(upload);

            // 跳出循环（移除不进行循环）
            break;
        }

        for (BaseUpload uploadRuning : runningQueue) {
            if (uploadRuning.uploadId != baseUpload.uploadId) {
                continue;
            }

            // 回调，告知外界视频已移除
            if (getListener() != null) {
                getListener().onRemove(uploadRuning);
            }
            Logger.e("UploadManager remove for mUploadRunningQueue uploadId=%s", uploadRuning.uploadId);
            // 运行队列中，移除视频
            runningQueue.remove(uploadRuning);

            // 跳出循环（移除不进行循环）
            break;
        }

    }

    /**
     * 入队
     */
    public void enqueue(BaseUpload baseUpload) {
        // The queue has no capacity limit, so add neither blocks nor fails, and duplicates are
        // kept.
        waitingQueue.add(baseUpload);
    }

    /**
     * 获取下一个等待调度的上传任务
     */
    public BaseUpload pollNext() {
        // Returns null when nothing is waiting, which scheduleNext treats as nothing to start.
        return waitingQueue.poll();
    }

    public LinkedBlockingQueue<BaseUpload> getWaitingQueue() {
        return waitingQueue;
    }

    public LinkedBlockingQueue<BaseUpload> getRunningQueue() {
        return runningQueue;
    }

    public BaseUpload findRunningById(long uploadId) {
        for (BaseUpload baseUpload : getRunningQueue()) {
            if (baseUpload.uploadId == uploadId) {
                return baseUpload;
            }
        }
        return null;
    }

    public BaseUpload findWaitingById(long uploadId) {
        for (BaseUpload baseUpload : getWaitingQueue()) {
            if (baseUpload.uploadId == uploadId) {
                return baseUpload;
            }
        }
        return null;
    }

    /**
     * If an id is in both queues, the running entry is returned.
     */
    public BaseUpload findById(long uploadId) {
        BaseUpload baseUpload = findRunningById(uploadId);
        if (baseUpload == null) {
            baseUpload = findWaitingById(uploadId);
        }
        return baseUpload;
    }

    /**
     * 运行中队列是否存在独占
     */
    public boolean hasExclusiveRunning() {
        // 只要找到一个不是并发上传的，就说明存在
        for (BaseUpload upload : runningQueue) {
            // A task with isConcurrent false is exclusive; an empty running queue returns false.
            if (!upload.isConcurrent) {
                return true;
            }
        }
        return false;
    }

}
