// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

import com.sensetime.stmobile.STMobileHumanActionNative;

/**
 * A detection result: the faces found in one frame.
 */
public class STHumanAction {
    public int faceCount;
    public STMobileFaceInfo[] faces = new STMobileFaceInfo[0];

    public STMobile106[] getMobileFaces() {
        if (faces == null || faceCount <= 0) {
            return null;
        }
        int n = Math.min(faceCount, faces.length);
        STMobile106[] result = new STMobile106[n];
        for (int i = 0; i < n; i++) {
            result[i] = faces[i] == null ? null : faces[i].face106;
        }
        return result;
    }

    // The transforms below map landmarks between image orientations. The stand-in's results hold
    // no landmarks, so there is nothing to move and each answers its input as it is.

    public static STHumanAction humanActionRotate(int width, int height, int orientation, boolean rotateBackground,
                                                  STHumanAction action) {
        return action;
    }

    public static STHumanAction humanActionRotateAndMirror(STHumanAction action, int width, int height,
                                                           int cameraRotation, int orientation, int detectRotation) {
        return action;
    }

    public static void humanActionRotate2(long actionHandle, int width, int height, int orientation,
                                          boolean rotateBackground) {
    }

    public static void nativeHumanActionRotateAndMirror(STMobileHumanActionNative nativeAction, long actionHandle,
                                                        int width, int height, int cameraRotation, int orientation,
                                                        int detectRotation) {
    }

    public static void humanActionResize2(long actionHandle, float scale) {
    }
}
