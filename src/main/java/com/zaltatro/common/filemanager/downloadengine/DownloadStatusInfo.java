package com.zaltatro.common.filemanager.downloadengine;

/**
 * A task's progress: bytes downloaded so far and the file's total size (0 while unknown).
 */
public class DownloadStatusInfo {
    private final long downloadedSize;
    private final long totalSize;

    public DownloadStatusInfo(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
