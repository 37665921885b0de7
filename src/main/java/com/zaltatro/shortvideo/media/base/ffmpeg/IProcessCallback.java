package com.zaltatro.shortvideo.media.base.ffmpeg;

/**
 * Told how a media process goes: its progress (0-100), and whether it succeeded, failed or was
 * cancelled.
 */
public interface IProcessCallback {
    void onProgress(int progress);

    void onSuccess();

    void onFail();

    void onCancel();
}
