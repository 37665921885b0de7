package com.zaltatro.beauty;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Faces of one frame as the beauty library takes them: up to the capacity given at construction,
 * each with its 106 key points (0..1 of the frame), their visibilities, up to 134 extra points,
 * the head's pose and its box (0..1 of the frame).
 */
public class KuGouFaceInfo {

    public static final int POINT_COUNT = 106;
    public static final int EXTRA_POINT_COUNT = 134;

    public int faceCount;
    public KuGouPoints[] kuGouPoints;

    public KuGouFaceInfo(int maxFaceCount) {
        kuGouPoints = new KuGouPoints[maxFaceCount];
        for (int i = 0; i < maxFaceCount; i++) {
            kuGouPoints[i] = new KuGouPoints();
        }
    }

    public static class KuGouPoints {
        public PointF[] points_array = newPoints(POINT_COUNT);
        public float[] visibility_array = new float[POINT_COUNT];
        public int points_count;
        public PointF[] extra_points_array = newPoints(EXTRA_POINT_COUNT);
        public int extra_points_count;
        public float eye_dist;
        public float pitch;
        public float yaw;
        public float roll;
        public boolean isFemale;
        public RectF rect = new RectF();
        public int detectWidth;
        public int detectHeight;
    }

    static PointF[] newPoints(int count) {
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            points[i] = new PointF();
        }
        return points;
    }
}
