package com.zaltatro.fanxing.allinone.base.vision.face.entity;

import android.graphics.Point;

/**
 * The face points that a detector found in one frame.
 */
public class FaceResult {

    private final Point[] points;

    public FaceResult(Point[] points) {
        this.points = points != null ? points : new Point[0];
    }

    public Point[] getPoints() {
        return points;
    }
}
