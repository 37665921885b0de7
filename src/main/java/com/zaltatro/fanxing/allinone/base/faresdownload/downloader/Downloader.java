package com.zaltatro.fanxing.allinone.base.faresdownload.downloader;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadItemListener;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;

/**
 * Fetches an item's file to its download path, as the app sets it on the scheduler.
 */
public interface Downloader {

    void download(FAResDownloadItem item, DownloadItemListener listener);

    void cancel(FAResDownloadItem item);
}
