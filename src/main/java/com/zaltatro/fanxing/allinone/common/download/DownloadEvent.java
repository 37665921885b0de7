package com.zaltatro.fanxing.allinone.common.download;

/** Posted on the event bus when a download (or the play proxy's caching) of a key ends with a status. */
public class DownloadEvent {
    public final String key;
    /** The status code, e.g. 115 when the disk is full. */
    public final int status;
    public final int errorCode;

    public DownloadEvent(String key, int status) {
        this.key = key;
        this.status = status;
        this.errorCode = status;
    }
}
