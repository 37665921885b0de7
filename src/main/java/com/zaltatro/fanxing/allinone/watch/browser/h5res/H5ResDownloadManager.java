/*
 * Sends every H5 resource request to the shared FAResDownloader under one fixed task name, so
 * downloads and path lookups for the same item meet in the same task. A single instance is built
 * eagerly and serves all callers. load() reads a comma-separated config list and queues each
 * non-blank item as a non-urgent download with no callback.
 */
package com.zaltatro.fanxing.allinone.watch.browser.h5res;

import com.zaltatro.fanxing.allinone.base.faresdownload.FAResDownloader;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;

/**
 * H5 离线资源：按项目名取本地解压目录，或让 H5 模型资源任务下载它。
 */
public class H5ResDownloadManager {

    /** 资源任务在 FAResDownloader 里的名字 */
    private static final String TASK_NAME = "FAH5ModelResDownloadTask";

    private static final H5ResDownloadManager INSTANCE = new H5ResDownloadManager();

    private H5ResDownloadManager() {
    }

    public static H5ResDownloadManager getInstance() {
        return INSTANCE;
    }

    public void downloadByItemName(String itemName, boolean isUrgent, DownloadCallback callback) {
        FAResDownloader.getInstance().download(TASK_NAME, itemName, isUrgent, callback);
    }

    /** 下载服务端配置的 H5 资源项（"h5_res_items"，逗号分隔），不急 */
    public static void load() {
        String items = com.zaltatro.fanxing.allinone.common.constant.ConfigProvider.getString("h5_res_items", "");
        // Entries are trimmed, so "a, b,,c" queues a, b and c. An empty config splits into one
        // empty entry, which the check skips.
        for (String item : items.split(",")) {
            if (!item.trim().isEmpty()) {
                INSTANCE.downloadByItemName(item.trim(), false, null);
            }
        }
    }

    /** 项目的本地解压目录；还没下载时为 null */
    public String getLocalPath(String itemName) {
        return FAResDownloader.getInstance().getItemPath(TASK_NAME, itemName);
    }
}
