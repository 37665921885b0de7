// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the app-download
// manager of its plug-in core. It keeps the tasks and their states and tells its listeners of each
// change. Ads offer no apps here, so no app is ever fetched: a started or resumed download fails
// at once.
package com.qq.e.comm.plugin.apk;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.apk.download.DownloadCallback;
import com.qq.e.comm.plugin.apk.download.DownloadStatusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Map<String, ApkDownloadTask> tasks = new ConcurrentHashMap<String, ApkDownloadTask>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<DownloadCallback>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(DownloadCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    public ApkDownloadTask getTask(String packageName) {
        return packageName == null ? null : tasks.get(packageName);
    }

    public int getStatus(String packageName) {
        Integer status = packageName == null ? null : statuses.get(packageName);
        return status == null ? DownloadStatusUtil.STATUS_NONE : status;
    }

    /** Nothing is ever fetched, so no task has made progress. */
    public int getProgress(Context context, String packageName) {
        return 0;
    }

    public List<ApkDownloadTask> getDownloadingTasks() {
        List<ApkDownloadTask> result = new ArrayList<ApkDownloadTask>();
        for (ApkDownloadTask task : tasks.values()) {
            if (DownloadStatusUtil.isDownloading(getStatus(task.getPackageName()))) {
                result.add(task);
            }
        }
        return result;
    }

    /** Keeps the task; its download fails at once. */
    public void startTask(ApkDownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getPackageName())) {
            return;
        }
        tasks.put(task.getPackageName(), task);
        setStatus(task.getPackageName(), DownloadStatusUtil.STATUS_FAILED);
    }

    public void resumeTask(String packageName) {
        if (getTask(packageName) != null) {
            setStatus(packageName, DownloadStatusUtil.STATUS_FAILED);
        }
    }

    /** Pauses the downloading task of that URL; the flag is not used. */
    public void pauseTask(String url, int flag) {
        for (ApkDownloadTask task : tasks.values()) {
            if (url != null && url.equals(task.getTargetUrl())
                    && DownloadStatusUtil.isDownloading(getStatus(task.getPackageName()))) {
                setStatus(task.getPackageName(), DownloadStatusUtil.STATUS_PAUSED);
            }
        }
    }

    void setStatus(String packageName, int status) {
        statuses.put(packageName, status);
        for (DownloadCallback callback : callbacks) {
            callback.onApkStatusUpdate(packageName, status, 0, 0L);
        }
    }
}
