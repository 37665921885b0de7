package com.zaltatro.fanxing.shortvideo.controller;

/**
 * A dialog of the short-video recording page that the page shows and dismisses.
 */
public interface ShortVideoDialogController {
    void show();

    void dismiss();

    /** What such a dialog hands to its pages. */
    interface ShortVideoDialogCallback {
    }
}
