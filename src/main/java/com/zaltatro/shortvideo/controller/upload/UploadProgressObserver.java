package com.zaltatro.shortvideo.controller.upload;

import android.widget.RelativeLayout;

import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.fanxing.shortvideo.controller.impl.UploadViewControllerImpl;

/**
 * Shows the upload queue's progress in the given layout while it is attached.
 */
public class UploadProgressObserver {
    private final UploadViewController view;

    public UploadProgressObserver(RelativeLayout container) {
        this.view = new UploadViewControllerImpl(container);
    }

    public void attach() {
        view.show();
    }

    public void detach() {
        view.dismiss();
    }
}
