/*
 * Extends the Bitmap result callback with a face report that carries a bitmap, its bounding
 * rectangle and an array of points.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public interface FaceDetectCallback extends ResultCallback {
    void onFaceDetected(Bitmap bitmap, Rect rect, Point[] points);
}
