package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Context;
import android.view.View;

/**
 * A list cell that can show a looping image preview of its videos: the preview view is laid over
 * the cell's cover, and no preview runs while the cell plays its video.
 */
public interface ItemPlayController {
    Context getContext();

    boolean isBusy();

    void attachPreview(View preview);

    void detachPreview(View preview);

    int getPreviewWidth();

    int getPreviewHeight();

    /** The preview's current image is shown (or failed to load). */
    void onPreviewLoaded();
}
