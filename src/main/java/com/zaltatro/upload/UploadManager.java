/*
 * Process-wide singleton that schedules uploads. Added BaseUpload tasks go into an UploadQueue's
 * waiting queue, and scheduleNext polls one and hands it to the queue's startTask. Scheduling
 * stops while five tasks are running or while a non-concurrent task is running. Lifecycle events
 * go through the inner dispatcher to the listener registered for each task's uploadId, and its
 * onFinish removes the task and calls scheduleNext again, so finished tasks keep the queue moving.
 * The context and queue are set by init from the private constructor, and getContext and getQueue
 * throw IllegalArgumentException if either is null.
 */
package com.zaltatro.upload;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.shortvideo.upload.ShortVideoUploadQueue;
import com.zaltatro.upload.listener.UploadListener;
import com.zaltatro.upload.model.BaseUpload;
import com.zaltatro.upload.model.UploadQueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {
    /**
     * One dispatcher serves every task; the queue reaches it through getDispatcher on the
     * singleton.
     */
    public UploadDispatcher dispatcher = new UploadDispatcher();
    private Application appContext;

    private UploadQueue uploadQueue; // 统一管理Upload的队列，包括正在上传和等待上传的


    private UploadManager() {
        // Uses the application from AccountJumpHelper and a ShortVideoUploadQueue; a later call to
        // init replaces both.
        init(AccountJumpHelper.getApplication(), new ShortVideoUploadQueue());
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once.
     */
    private static class SingletonHolder{
        private static final UploadManager instance = new UploadManager();
    }

    public static UploadManager getInstance(){
        return SingletonHolder.instance;
    }

    public UploadListener getDispatcher() {
        return dispatcher;
    }

    /**
     * One listener per uploadId; registering again for the same id replaces the earlier listener.
     */
    public void addListener(long uploadId, UploadListener listener) {
        dispatcher.putListener(uploadId, listener);
    }

    public void removeListener(long uploadId) {
        dispatcher.removeListener(uploadId);
    }

    public void init(Application application, UploadQueue uploadQueue) {
        this.appContext = application;
        this.uploadQueue = uploadQueue;
    }

    private Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException("SVUploadManager Not initialized yet");
        }
        return appContext;
    }

    private UploadQueue getQueue() {
        if (uploadQueue == null) {
            throw new IllegalArgumentException("SVUploadManager Not initialized yet");
        }
        return uploadQueue;
    }

    /**
     * 添加上传任务
     */
    public synchronized void addUpload(BaseUpload baseUpload, boolean checkNetwork, boolean reset) {
        addUploadWithStorage(baseUpload, checkNetwork, reset, false);
    }

    /**
     * 添加上传任务
     */
    public synchronized void addUploadWithStorage(BaseUpload baseUpload, boolean checkNetwork, boolean reset, boolean isAddStorage) {
        // This check guards only the log line; a null task still goes on to the network check and
        // enqueue.
        if (baseUpload != null) {
            Logger.debug("UploadManager add  checkNetwork=%s,reset=%s,upload=%s,isAddStorage=%b", checkNetwork, reset, baseUpload.toString(), isAddStorage);
        }
        // With checkNetwork false the connectivity test is skipped and the task is always
        // enqueued.
        if (checkNetwork && !NetworkHelper.isNetworkConnected(getContext())) {
            // The task is not enqueued when offline, so it must be added again later to run.
            handleNoNetwork(baseUpload, reset);
            return;
        }

        enqueue(baseUpload);
    }

    /**
     * 无网络情况的处理
     */
    private void handleNoNetwork(BaseUpload baseUpload, boolean reset) {
        // If networking is enabled but not connected, an empty runnable is posted after 500 ms; if
        // it is disabled, a toast is shown.
        if (NetworkHelper.isNetworkEnabled(getContext())) {
            // 延时500毫秒投递一个空任务
            AccountJumpHelper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500L);

        } else {
            Toast.makeText(getContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds to the waiting queue, sends onAdd, then tries to schedule, so the task may start within
     * this call.
     */
    public synchronized void enqueue(BaseUpload baseUpload) {
        // 执行添加
        getQueue().enqueue(baseUpload);
        if (dispatcher != null) {
            dispatcher.onAdd(baseUpload);
        }

        // 进行调度
        scheduleNext();
    }

    /**
     * 上传调度
     */
    public synchronized void scheduleNext() {
        // Declared outside the try so the catch can report the task that failed to start.
        BaseUpload mBaseUpload = null;
        try {
            Logger.debug("LzUploadManager run threadId=%s", Thread.currentThread().getName());
            // 正在上传的任务达到5个时暂停调度
            if (getRunningQueue().size() >= 5) {
                return;
            }

            // 正在上传队列中存在独占任务时不调度
            if (getQueue().hasExclusiveRunning()){
                return;
            }

            // Only one task starts per call; the rest wait for later calls from enqueue or
            // onFinish.
            mBaseUpload = getQueue().pollNext();
            if (mBaseUpload == null) {
                return;
            }

            startUpload(mBaseUpload);
        } catch (Exception e) {
            // An exception after polling sends onError and marks the task failed, but only while
            // the dispatcher is set; an exception before polling is only swallowed.
            if (mBaseUpload != null) {
                if (dispatcher != null) {
                    dispatcher.onError(mBaseUpload, false, e.getMessage(), 0);
                    mBaseUpload.failedUpload();
                }
            }
        }
    }

    public LinkedBlockingQueue<BaseUpload> getRunningQueue() {
        return getQueue().getRunningQueue();
    }

    /**
     * 执行取消操作
     */
    public void cancelUpload(long uploadId) {
        Logger.debug("UploadManager cancel uploadId= %d", uploadId);
        // Searches running tasks first, then waiting ones; an unknown id does nothing and sends no
        // callback.
        BaseUpload baseUpload = getQueue().findById(uploadId);
        if (baseUpload != null) {
            getQueue().cancelTask(baseUpload);
            if (dispatcher != null) {
                dispatcher.onCancel(baseUpload);
            }
        }
    }

    private void startUpload(BaseUpload upload) {
        // A task with status 4 has already been polled from waiting and is not started or
        // re-queued here.
        if (upload != null && upload.getUploadStatus() != 4) {
            Logger.debug("UploadManager startUpload mBaseUpload=%s", upload);
            // A task with id 0 gets resetUpload(true) instead of onStart and startTask.
            if (upload.uploadId == 0) {
                upload.resetUpload(true);
            } else {
                // onStart is sent before startTask, so listeners hear of the start before the
                // queue acts on it.
                if (dispatcher != null) {
                    dispatcher.onStart(upload);
                }

                getQueue().startTask(upload);
            }
        }
    }

    /**
     * 上传分发器
     */
    private class UploadDispatcher implements UploadListener {
        private Map<Long, UploadListener> listeners = new ConcurrentHashMap<>();

        public void putListener(long uploadId, UploadListener listener) {
            listeners.put(uploadId, listener);
        }

        public void removeListener(long uploadId) {
            listeners.remove(uploadId);
        }

        @Override
        public void onPause(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onPause(uploadId);
            }
        }

        @Override
        public void onError(BaseUpload uploadId, boolean isNoWifi, String errormsg, int errorState) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onError(uploadId, isNoWifi, errormsg, errorState);
            }
        }

        @Override
        public void onStart(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onStart(uploadId);
            }
        }

        @Override
        public void onRemove(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onRemove(uploadId);
            }
        }

        @Override
        public void onProgress(BaseUpload uploadId, float progress, float speed) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onProgress(uploadId, progress, speed);
            }
        }

        @Override
        public void onCancel(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onCancel(uploadId);
            }
        }

        @Override
        public void onFinish(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onFinish(uploadId);
            }
            // 从队列中删除
            getQueue().removeUpload(uploadId);
            // 调度剩余
            getInstance().scheduleNext();
        }

        @Override
        public void onAdd(BaseUpload uploadId) {
            if (uploadId == null) {
                return;
            }
            UploadListener listener = listeners.get(uploadId.uploadId);
            if (listener != null) {
                listener.onAdd(uploadId);
            }
        }
    }

}
