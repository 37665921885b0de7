package com.zaltatro.fanxing.shortvideo.controller;

/**
 * The view that shows a short video's upload progress over the main frame.
 */
public interface UploadViewController {
    void show();

    void dismiss();

    boolean isShowing();
}
