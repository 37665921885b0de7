package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A capture callback that gets the picture with the faces found in it: each face's key points
 * and its box, both in 0..1 of the picture, or null when no face was found.
 */
public interface PictureCaptureCallback extends CaptureCallback2 {
    void onCaptureResult(Bitmap bitmap, PointF[][] facePoints, RectF[] faceRects);
}
