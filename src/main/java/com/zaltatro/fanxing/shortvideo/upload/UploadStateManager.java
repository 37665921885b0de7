package com.zaltatro.fanxing.shortvideo.upload;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.shortvideo.controller.UploadStatusListener;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.upload.UploadManager;

/**
 * Whether a short video is being uploaded (as the upload queue tells), and the view that shows
 * its progress.
 */
public class UploadStateManager {
    private static final UploadStateManager INSTANCE = new UploadStateManager();
    private UploadViewController uploadView;

    public static UploadStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isUploading() {
        return UploadManager.getInstance().isUploading();
    }

    /** The server may turn the progress view off. */
    public boolean isUploadViewDisabled() {
        return ConfigProvider.getInt("sv_upload_view_disable", 0) == 1;
    }

    /** The view follows the upload's steps when it is a status panel. */
    public void setUploadView(UploadViewController view) {
        this.uploadView = view;
        if (view instanceof UploadStatusListener) {
            RecordManager.getInstance().setListener((UploadStatusListener) view);
        }
    }
}
