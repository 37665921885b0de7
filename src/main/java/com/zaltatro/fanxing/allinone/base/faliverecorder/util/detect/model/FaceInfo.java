package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One face found in a frame, in the frame's pixels: its box, its landmarks (as the tracker gives
 * them), the 106 key points with their visibilities, any extra points, and the head's pose in
 * degrees with the distance between the eyes.
 */
public class FaceInfo {
    public RectF rect = new RectF();
    public PointF[] landmarks;
    public PointF[] points;
    public float[] visibilities;
    public PointF[] extraPoints;
    public int extraPointCount;
    public float yaw;
    public float pitch;
    public float roll;
    public float eyeDist;
}
