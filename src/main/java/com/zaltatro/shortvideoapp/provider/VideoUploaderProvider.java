/*
 * Singleton IVideoUploader that forwards start and cancel to the shared UploadManager, the same
 * manager that ShortVideoUploadChecker queries, and keeps no state of its own.
 */
package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IVideoUploader;
import com.zaltatro.shortvideo.upload.UploadManager;

/**
 * Description: 小视频上传功能
 */

public class VideoUploaderProvider implements IVideoUploader {

    private VideoUploaderProvider() {

    }

    private static class SingletonHolder {
        private static final VideoUploaderProvider INSTANCE
                = new VideoUploaderProvider();
    }

    public static VideoUploaderProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void startUpload() {
        UploadManager.getInstance().startUpload();
    }

    @Override
    public void cancelUpload() {
        UploadManager.getInstance().cancelUpload();
    }
}
