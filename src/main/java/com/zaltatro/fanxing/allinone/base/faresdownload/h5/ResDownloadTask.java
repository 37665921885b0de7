/*
 * Contract for a resource download task: a scheduler is attached, whole targets or single named
 * items are requested, and items are checked for whether they are usable or need an update.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadItemCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadListener2;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.DownloadScheduler;

/**
 * 下载任务接口
 */
public interface ResDownloadTask {
    /**
     * 设置调度器。
     */
    void setScheduler(DownloadScheduler scheduler);

    void downloadItem(FAResDownloadItem item, DownloadItemCallback callback);

    /**
     * 添加加载的下载任务。此方法会触发配置更新操作（如果有），更新完成后才把数据推送到调度器中并启动下载。
     *
     * @param target   下载任务
     * @param priority 任务优先级
     */
    void addTarget(String target, int priority);

    /**
     * 取消全部下载任务。
     */
    void stopDownload();

    /**
     * 判断指定的资源是否可用
     */
    boolean isUsable(FAResDownloadItem item, boolean enableWebviewCache);

    /**
     * 判断指定的资源是否需要更新
     */
    boolean needsUpdate(FAResDownloadItem item, boolean enableWebviewCache);

    /**
     * ConfigResDownloadTask treats a null result as no such item and reports code 3.
     */
    FAResDownloadItem findItem(String itemName);

    /**
     * 根据online名称下载指定的资源。
     * 会触发配置更新操作，确保下载指定online名称的资源项。
     *
     * @param itemName online名称
     * @param isUrgent 是否紧急下载。
     */
    void downloadByItemName(String itemName, boolean isUrgent, DownloadCallback callback);

    /**
     * 设置下载监听器。
     */
    void setListener(DownloadListener2 listener);

    /**
     * Passed to enqueueDownloadItems as the task name for every batch that ConfigResDownloadTask
     * queues.
     */
    String getTaskName();
}
