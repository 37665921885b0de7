package com.zaltatro.shortvideo.controller.upload;

import android.widget.RelativeLayout;

import com.zaltatro.shortvideo.controller.RecordManager;

/**
 * Shows the upload queue's steps in the given layout (UploadStatusView) while it is attached.
 */
public class UploadProgressObserver {
    private final UploadStatusView view;

    public UploadProgressObserver(RelativeLayout container) {
        this.view = new UploadStatusView(container);
    }

    public void attach() {
        RecordManager.getInstance().setListener(view);
        view.show();
    }

    public void detach() {
        if (RecordManager.getInstance().getListener() == view) {
            RecordManager.getInstance().setListener(null);
        }
        view.dismiss();
    }
}
