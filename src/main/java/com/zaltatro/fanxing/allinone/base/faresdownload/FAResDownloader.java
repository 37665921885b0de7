package com.zaltatro.fanxing.allinone.base.faresdownload;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.h5.ResDownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The resource download tasks of the process, by their task name: a page asks for an item's
 * unpacked folder, or has the item downloaded. A task is found only once it has been added.
 */
public class FAResDownloader {

    private static final FAResDownloader INSTANCE = new FAResDownloader();

    private final Map<String, ResDownloadTask> tasks = new ConcurrentHashMap<>();

    private FAResDownloader() {
    }

    public static FAResDownloader getInstance() {
        return INSTANCE;
    }

    public void addTask(ResDownloadTask task) {
        if (task != null && !TextUtils.isEmpty(task.getTaskName())) {
            tasks.put(task.getTaskName(), task);
        }
    }

    /**
     * Where the item lies unpacked; null while the task or the item is unknown, or not downloaded.
     */
    public String getItemPath(String taskName, String itemName) {
        ResDownloadTask task = taskName != null ? tasks.get(taskName) : null;
        FAResDownloadItem item = task != null ? task.findItem(itemName) : null;
        return item != null ? item.getLocalUnzipPath() : null;
    }

    /**
     * Downloads the item (first when urgent); an unknown task fails with code -1.
     */
    public void download(String taskName, String itemName, boolean isUrgent, DownloadCallback callback) {
        ResDownloadTask task = taskName != null ? tasks.get(taskName) : null;
        if (task == null) {
            if (callback != null) {
                callback.onFailure(-1, "no task " + taskName);
            }
            return;
        }
        task.downloadByItemName(itemName, isUrgent, callback);
    }
}
