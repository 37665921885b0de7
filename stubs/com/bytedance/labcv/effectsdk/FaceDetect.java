// Stand-in for the ByteDance labcv effect SDK (not served by any registry): no native detection and
// no effects; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.bytedance.labcv.effectsdk;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * The face detector. It opens when its model file exists and then finds no face in any image.
 */
public class FaceDetect {

    private static final int ERROR_MODEL = -1;
    private static final int ERROR_NOT_INIT = -2;

    private boolean mInited;
    private boolean mExtraInited;
    private int mConfig;
    private final java.util.Map<Integer, Integer> mParams = new java.util.HashMap<>();

    public int init(Context context, String modelPath, int config, String licensePath) {
        if (context == null || modelPath == null || !new File(modelPath).isFile()) {
            return ERROR_MODEL;
        }
        mConfig = config;
        mInited = true;
        return 0;
    }

    public int initExtra(Context context, String modelPath, int config) {
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        if (modelPath == null || !new File(modelPath).isFile()) {
            return ERROR_MODEL;
        }
        mExtraInited = true;
        return 0;
    }

    public int setDetectParam(int key, int value) {
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        mParams.put(key, value);
        return 0;
    }

    public int setFaceDetectConfig(int config) {
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        mConfig = config;
        return 0;
    }

    /**
     * Answers a result with no face, or null before init or without an image.
     */
    public BefFaceInfo detectFace(ByteBuffer image, BytedEffectConstants.PixlFormat format, int width, int height,
                                  int stride, BytedEffectConstants.Rotation rotation) {
        if (!mInited || image == null || width <= 0 || height <= 0) {
            return null;
        }
        return new BefFaceInfo();
    }

    public int getFaceMask(BefFaceInfo info, int type) {
        return mInited && info != null ? 0 : ERROR_NOT_INIT;
    }

    public void release() {
        mInited = false;
        mExtraInited = false;
    }
}
