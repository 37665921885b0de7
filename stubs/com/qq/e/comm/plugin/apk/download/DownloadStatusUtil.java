// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the states
// of an app download.
package com.qq.e.comm.plugin.apk.download;

public class DownloadStatusUtil {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_INSTALLED = 1;
    /** Not a state: the progress of the downloading tasks changed. */
    public static final int STATUS_PROGRESS = 4;
    public static final int STATUS_DOWNLOADED = 8;
    public static final int STATUS_FAILED = 16;
    public static final int STATUS_PAUSED = 32;
    public static final int STATUS_CANCELED = 64;
    public static final int STATUS_DOWNLOADING = 128;

    public static boolean isDownloaded(int status) {
        return status == STATUS_DOWNLOADED;
    }

    public static boolean isDownloading(int status) {
        return status == STATUS_DOWNLOADING;
    }

    public static boolean isPaused(int status) {
        return status == STATUS_PAUSED;
    }
}
