package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;

import java.nio.ByteBuffer;

/**
 * Takes the pushed frames' RGBA pixels with their faces, to cut and upload the faces; it is set
 * up with the detect size before the first frame.
 */
public interface FaceCutUploader {
    boolean isInited();

    void init(int width, int height);

    void upload(ByteBuffer rgba, FaceDetectInfo faceDetectInfo);

    void release();
}
