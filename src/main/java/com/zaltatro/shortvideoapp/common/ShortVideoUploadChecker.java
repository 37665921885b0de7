package com.zaltatro.shortvideoapp.common;

import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.svmontage.upload.MontageUploadManager;

public class ShortVideoUploadChecker {
    public static boolean isUploading() {
        return UploadManager.getInstance().isUploading() || MontageUploadManager.getInstance().isUploading();
    }
}
