package com.qq.e.comm.plugin.download;

// Result callback of a download
public interface DownloadCallback {
    /**
     * Also called on HTTP 304, when the existing file is kept unchanged.
     */
    void onSuccess();

    /**
     * The reason can be an exception message, which may be null.
     */
    void onFailure(String reason);
}
