package com.zaltatro.shortvideo.upload;

import com.zaltatro.fanxing.liveapi.check.AvailabilityChecker;

/**
 * The shared short video uploader; it can take a new video while the upload queue is not busy.
 */
public class VideoUploader implements AvailabilityChecker {
    private static final VideoUploader INSTANCE = new VideoUploader();

    public static VideoUploader getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isAvailable() {
        return !UploadManager.getInstance().isUploading();
    }
}
