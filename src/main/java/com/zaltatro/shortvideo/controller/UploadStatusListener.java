package com.zaltatro.shortvideo.controller;

import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;

/**
 * The panel that shows an upload's steps. RecordManager hands it each step with its progress
 * (0-100) and the step's bundle.
 */
public interface UploadStatusListener extends UploadViewController {
    void onUploadStatus(int step, int progress, Bundle bundle);
}
