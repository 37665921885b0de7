/*
 * Reports an upload in progress when either the short-video UploadManager or the SMUploadManager
 * says it is uploading.
 */
package com.zaltatro.shortvideoapp.common;

import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.svmontage.upload.SMUploadManager;

public class ShortVideoUploadChecker {
    public static boolean isUploading() {
        return UploadManager.getInstance().isUploading() || SMUploadManager.getInstance().isUploading();
    }
}
