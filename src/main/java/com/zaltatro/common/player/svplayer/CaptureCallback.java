package com.zaltatro.common.player.svplayer;

import android.graphics.Bitmap;

/**
 * Told the frame a video view captured; null when nothing has been drawn yet.
 */
public interface CaptureCallback {
    void onResult(Bitmap bitmap);
}
