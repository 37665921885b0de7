package com.zaltatro.fanxing.allinone.base.face.point.data;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The faces of one pushed frame: for each face its key points and its box, in 0..1 of the frame,
 * with the time of the frame they were found in.
 */
public class FacePointResult {
    private final PointF[][] facePoints;
    private final RectF[] faceRects;
    private long timestamp;

    public FacePointResult(PointF[][] facePoints, RectF[] faceRects) {
        this.facePoints = facePoints;
        this.faceRects = faceRects;
    }

    public PointF[][] getFacePoints() {
        return facePoints;
    }

    public RectF[] getFaceRects() {
        return faceRects;
    }

    public int getFaceCount() {
        return faceRects.length;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
