/*
 * A Downloader is handed one of these with each item it fetches, and every call carries that item
 * back.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;

/**
 * Progress of one item's download.
 */
public interface DownloadItemListener {

    void onStart(FAResDownloadItem item);

    void onProgress(FAResDownloadItem item, long downloadedBytes, long totalBytes);

    void onComplete(FAResDownloadItem item);

    void onStop(FAResDownloadItem item);

    void onError(FAResDownloadItem item, int code, String msg);
}
