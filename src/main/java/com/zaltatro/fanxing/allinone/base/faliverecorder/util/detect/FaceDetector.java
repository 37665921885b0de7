package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;

import java.nio.ByteBuffer;

/**
 * A face detector of the recorder, whichever SDK it runs on. A detector detects either from a
 * frame's pixels with their row stride ({@link #detectFaces}) or with their pixel format
 * ({@link #detect}); the one it does not override hands on to the other, or finds nothing.
 */
public abstract class FaceDetector {

    /**
     * Starts the detector; false when it can't run.
     */
    public abstract boolean init(Context context, DetectConfig config);

    public abstract void release();

    /**
     * Whether to find the 240 extended face points beside the 106 key points.
     */
    public void setUse240(boolean use240) {
    }

    /**
     * Whether to run the detector's extra detections (such as the hands) with the faces.
     */
    public void setExtraDetect(boolean detect) {
    }

    /**
     * The faces in an RGBA frame, or null when none is found.
     */
    public FaceDetectInfo detectFaces(ByteBuffer imgData, int imgStride, int imgWidth, int imgHeight, int rotation) {
        return null;
    }

    /**
     * The faces in a frame of the given pixel format, or null when none is found.
     */
    public FaceDetectInfo detect(ByteBuffer buffer, int pixelBufferFmt, int imageWidth, int imageHeight, int rotation) {
        return detectFaces(buffer, imageWidth * 4, imageWidth, imageHeight, rotation);
    }
}
