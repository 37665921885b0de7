package com.zaltatro.fanxing.allinone.base.facetrack.core.model;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The face that the tracker follows in a frame: its box, its points, and the nose and chin tips in
 * ten-thousandths of the frame's width and height; debugFlag marks results made while debugging.
 */
public class FaceTrackInfo {

    private Rect rect;
    private Point[] points = new Point[0];
    private int noseTipX;
    private int noseTipY;
    private int chinTipX;
    private int chinTipY;
    public int debugFlag;

    public void setKeyPoints(int noseTipX, int noseTipY, int chinTipX, int chinTipY) {
        this.noseTipX = noseTipX;
        this.noseTipY = noseTipY;
        this.chinTipX = chinTipX;
        this.chinTipY = chinTipY;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points != null ? points : new Point[0];
    }
}
