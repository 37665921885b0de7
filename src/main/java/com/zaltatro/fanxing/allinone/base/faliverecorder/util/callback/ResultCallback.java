package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import android.graphics.Bitmap;

/**
 * Delivers a Bitmap result; FaceDetectCallback extends it with face data.
 */
public interface ResultCallback {
    void onResult(Bitmap bitmap);
}
