package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * Told where a requested resource lies once ready, or why it could not be had. The tasks report
 * it as onSuccess and onFailure, which hand on to onComplete and onError.
 */
public interface DownloadCallback {

    void onComplete(String localPath);

    void onError(int errorCode, String errorMsg);

    default void onSuccess(String localPath) {
        onComplete(localPath);
    }

    default void onFailure(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
