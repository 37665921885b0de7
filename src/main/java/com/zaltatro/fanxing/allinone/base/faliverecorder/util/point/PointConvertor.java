package com.zaltatro.fanxing.allinone.base.faliverecorder.util.point;

import android.graphics.PointF;
import android.graphics.RectF;

import com.zaltatro.fanxing.allinone.base.face.point.data.FacePointResult;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.model.FaceLandmarkData;

/**
 * Turns a detection in detect pixels into faces in 0..1 of the frame, and into the face boxes
 * that go with a pushed frame in image pixels. The points it keeps (updatePoints) stand in for a
 * frame whose detection found nothing.
 */
public class PointConvertor {
    private FacePointResult mPoints;

    /** The faces of the detection in 0..1 of a detect frame of width x height; null with none. */
    public FacePointResult toFacePointResult(FaceDetectInfo info, int width, int height) {
        if (info == null || info.faceCount <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        int count = Math.min(info.faceCount, info.faces.length);
        PointF[][] points = new PointF[count][];
        RectF[] rects = new RectF[count];
        for (int i = 0; i < count; i++) {
            FaceLandmarkData face = info.faces[i];
            int pointCount = face.points == null ? 0 : face.points.length;
            points[i] = new PointF[pointCount];
            for (int p = 0; p < pointCount; p++) {
                points[i][p] = new PointF(face.points[p].x / width, face.points[p].y / height);
            }
            rects[i] = new RectF(face.rect.left / width, face.rect.top / height,
                    face.rect.right / width, face.rect.bottom / height);
        }
        return new FacePointResult(points, rects);
    }

    public void updatePoints(FacePointResult result) {
        mPoints = result;
    }

    /**
     * The face boxes of the detection (or, with none, of the kept points) in image pixels, as
     * {count, left, top, right, bottom, ...}; null when there is no face.
     */
    public float[] toPushFaceInfo(FaceDetectInfo info, int imageWidth, int imageHeight, int detectWidth, int detectHeight) {
        FacePointResult result = toFacePointResult(info, detectWidth, detectHeight);
        if (result == null) {
            result = mPoints;
        }
        if (result == null || result.getFaceCount() == 0) {
            return null;
        }
        RectF[] rects = result.getFaceRects();
        float[] out = new float[1 + rects.length * 4];
        out[0] = rects.length;
        for (int i = 0; i < rects.length; i++) {
            out[1 + i * 4] = rects[i].left * imageWidth;
            out[2 + i * 4] = rects[i].top * imageHeight;
            out[3 + i * 4] = rects[i].right * imageWidth;
            out[4 + i * 4] = rects[i].bottom * imageHeight;
        }
        return out;
    }
}
