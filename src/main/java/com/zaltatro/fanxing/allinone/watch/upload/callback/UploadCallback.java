package com.zaltatro.fanxing.allinone.watch.upload.callback;

import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;

/**
 * Result of uploading one file: the stored file on success, the error with its APM error kind on
 * failure, or no network.
 */
public interface UploadCallback {

    void onSuccess(SingleFileUploadResult result);

    void onFail(int errorCode, String errorMsg, String errorCodeString);

    void onNetworkError();
}
