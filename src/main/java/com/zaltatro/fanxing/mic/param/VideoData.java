/*
 * Carries one video frame, either as a GL texture with its EGL context and transform or as NV21
 * bytes, as dataType selects.
 */
package com.zaltatro.fanxing.mic.param;

import android.opengl.EGLContext;

public class VideoData {
    public static final int DataType_TEXTURE_2D = 1;
    public static final int DataType_TEXTURE_OES = 2;
    public static final int DataType_NV21_DATA = 3;

    public int dataType;
    public int width;
    public int height;
    public long timeStamp;
    public int rotation = 0;
    public EGLContext eglContext;
    public int textureID;
    public float[] transform;
    public byte[] data;

}
