package com.zaltatro.shortvideo.media.common;

import android.graphics.PointF;

/**
 * The frame that the effect filters take in turn: a texture with its size and time, the source it
 * comes from (when several are mixed) and the faces found in it.
 */
public class MediaData {
    public int mTextureId = -1;
    public int mWidth;
    public int mHeight;
    public long mTimestampMs;
    public int mSourceIndex;
    public int mCurrentFaceCount;
    public FaceDetectResult[] mFaceDetectResult;

    /** One face: its 106 landmarks in the frame's coordinates. */
    public static class FaceDetectResult {
        public PointF[] facePoints;
    }
}
