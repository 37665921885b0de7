package com.zaltatro.fanxing.dynamic.service;

/**
 * Told when a plug-in download cannot be done, with the error code and message.
 */
public interface DownloadCallback {
    void onError(int code, String message);
}
