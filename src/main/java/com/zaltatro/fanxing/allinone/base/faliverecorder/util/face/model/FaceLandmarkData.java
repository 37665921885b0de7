package com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.model;

import android.graphics.PointF;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceInfo;

/**
 * One face of a detection result, with room for its 106 key points and 134 extra points made
 * ahead, so that each frame's detector copies into it: the tracker's id and the detector's
 * score beside the pose that {@link FaceInfo} holds.
 */
public class FaceLandmarkData extends FaceInfo {

    public static final int POINT_COUNT = 106;
    public static final int EXTRA_POINT_COUNT = 134;

    public int id;
    public float score;
    public int pointCount;

    public FaceLandmarkData() {
        points = newPoints(POINT_COUNT);
        visibilities = new float[POINT_COUNT];
        extraPoints = newPoints(EXTRA_POINT_COUNT);
    }

    private static PointF[] newPoints(int count) {
        PointF[] array = new PointF[count];
        for (int i = 0; i < count; i++) {
            array[i] = new PointF();
        }
        return array;
    }
}
