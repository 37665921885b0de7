package com.zaltatro.fanxing.common.update;

/**
 * Posted on EventBus2 when the system DownloadManager reports the update APK finished.
 * UpgradeStateDispatcher reads the download's status by this id; 0 is ignored.
 */
public class DownloadCompleteEvent {

    public final long downloadId;

    public DownloadCompleteEvent(long downloadId) {
        this.downloadId = downloadId;
    }
}
