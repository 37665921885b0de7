package com.privoZo.android.facedetect;

/**
 * The face detector's settings and results, passed to and from the native library.
 */
public class FaceAttribute {
    // 初始化参数
    public static class FaceAttr {
        public boolean hasExtentPoint = false;
        public boolean hasIrisPoint = false;
        public boolean mIsHeadPose = false;
    }

    // 每帧运行参数
    public static class RunningInfo {
        public boolean hasExtendPoint = false;
        public boolean hasIrisPoint = false;
    }

    // 人脸检测结果
    public static class FaceDetResult {
        public FaceDetResult() {}
    }

    public static class FaceMeshInitInfo_ {
    }

    public static class FaceMesh3DResult {
        public FaceMesh3DResult() {}
    }
}
