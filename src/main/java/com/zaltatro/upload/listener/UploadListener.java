package com.zaltatro.upload.listener;

import com.zaltatro.upload.model.BaseUpload;

/**
 * Told how each upload task in the upload queue goes: added, started, its progress, paused,
 * cancelled, removed, failed or finished.
 */
public interface UploadListener {

    void onAdd(BaseUpload upload);

    void onStart(BaseUpload upload);

    void onProgress(BaseUpload upload, float progress, float speed);

    void onPause(BaseUpload upload);

    void onCancel(BaseUpload upload);

    void onRemove(BaseUpload upload);

    void onError(BaseUpload upload, boolean isNoWifi, String errorMsg, int errorState);

    void onFinish(BaseUpload upload);
}
