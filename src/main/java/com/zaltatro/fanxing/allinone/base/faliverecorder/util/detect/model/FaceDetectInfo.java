package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.face.model.FaceLandmarkData;

/**
 * The faces a detector found in one frame: room for a fixed number of faces, of which the first
 * faceCount hold this frame's; the frame's size; and the detector's own result, for the effect
 * that renders from it. It is the frame that the beauty effects take, its faces as their
 * landmark data.
 */
public class FaceDetectInfo extends TextureFrame {

    public final FaceLandmarkData[] faces;
    public int imageWidth;
    public int imageHeight;
    public Object rawResult;

    public FaceDetectInfo(int maxFaces) {
        faces = new FaceLandmarkData[Math.max(0, maxFaces)];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new FaceLandmarkData();
        }
        super.faces = faces;
    }
}
