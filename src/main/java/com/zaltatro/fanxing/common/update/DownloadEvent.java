/*
 * Carries a DownloadManager id from download callbacks to EventBus2 listeners.
 */
package com.zaltatro.fanxing.common.update;

public class DownloadEvent {
    public final long downloadId;

    public DownloadEvent(long downloadId) {
        this.downloadId = downloadId;
    }
}
