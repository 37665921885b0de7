/*
 * Converts an STHumanAction into the FaceDetectInfo form, handling at most five faces and reusing
 * one preallocated result. Each convert call overwrites that same object, so a caller must finish
 * with one result before converting again. It returns null when the action is null or has no
 * faces.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme;

import android.graphics.Rect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;

public class FaceDataConverter {
    /**
     * Also sizes the preallocated result, so faces beyond this count are dropped.
     */
    private final int maxFaces = 5;
    private FaceDetectInfo faceData;

    public FaceDataConverter() {
        faceData = new FaceDetectInfo(maxFaces);
    }

    public FaceDetectInfo convert(STHumanAction action, int imageWidth, int imageHeight) {
        if (action == null || action.faceCount <= 0) {
            return null;
        }

        int faceCount = action.faceCount;
        if (faceCount > maxFaces) {
            faceCount = maxFaces;
        }

        // The same instance is returned on every call. Face slots at or beyond faceCount keep data
        // from earlier calls.
        FaceDetectInfo result = faceData;
        result.faceCount = faceCount;
        result.imageWidth = imageWidth;
        result.imageHeight = imageHeight;

        // For example, with 7 detected faces, faceCount is capped at 5 and only faces 0 to 4 are
        // copied.
        for (int faceIndex = 0; faceIndex < faceCount; ++faceIndex) {
            STMobile106 face = action.faces[faceIndex].face106;
            Rect rect = face.getRect().convertToRect();
            result.faces[faceIndex].rect.top = rect.top;
            result.faces[faceIndex].rect.left = rect.left;
            result.faces[faceIndex].rect.bottom = rect.bottom;
            result.faces[faceIndex].rect.right = rect.right;
            result.faces[faceIndex].score = face.getScore();
            result.faces[faceIndex].roll = face.getRoll();
            result.faces[faceIndex].pitch = face.getPitch();
            result.faces[faceIndex].yaw = face.getYaw();
            result.faces[faceIndex].eyeDist = face.getEye_dist();
            result.faces[faceIndex].id = face.getID();

            // Copy points
            STPoint[] points_array = face.getPoints_array();
            float[] visibilityArray = face.getVisibilityArray();

            // Exactly 106 landmarks and visibilities are read per face, so the source arrays must
            // hold at least 106 entries.
            int pointCount = 106;
            for (int pointIndex = 0; pointIndex < pointCount; ++pointIndex) {
                result.faces[faceIndex].points[pointIndex].x = points_array[pointIndex].getX();
                result.faces[faceIndex].points[pointIndex].y = points_array[pointIndex].getY();
                result.faces[faceIndex].visibilities[pointIndex] = visibilityArray[pointIndex];
            }
            result.faces[faceIndex].pointCount = pointCount;

            STPoint[] stPoints = action.faces[faceIndex].extraFacePoints;
            int stPointCount = action.faces[faceIndex].extraFacePointsCount;
            // Any positive extra-point count copies a fixed 134 points and reports 134; otherwise
            // the count is set to 0 and the old extra points are left in place.
            if (stPoints != null && stPointCount > 0) {
                for (int pointIndex = 0; pointIndex < 134; ++pointIndex) {
                    result.faces[faceIndex].extraPoints[pointIndex].x = stPoints[pointIndex].getX();
                    result.faces[faceIndex].extraPoints[pointIndex].y = stPoints[pointIndex].getY();
                }
                result.faces[faceIndex].extraPointCount = 134;
            } else {
                result.faces[faceIndex].extraPointCount = 0;
            }
        }

        return result;
    }
}
