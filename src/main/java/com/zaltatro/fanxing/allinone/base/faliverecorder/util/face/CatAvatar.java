package com.zaltatro.fanxing.allinone.base.faliverecorder.util.face;

import com.zaltatro.fanxing.allinone.base.faliverecorder.module.cat.CatImage;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;

/**
 * The cat-face effect: a background picture filling the frame and a cat face drawn where the
 * anchor's face is. It lives on the GL thread from init to release.
 */
public interface CatAvatar {

    /** Hears whether the pictures given to setBackgroundAndCatFace could be loaded (0) or not. */
    interface CatAvatarCallback {
        void onResult(int code);
    }

    void init();

    /** True once both pictures are loaded, so that drawFrame draws the effect. */
    boolean isReady();

    /** Draws the effect for a frame of width x height with its faces; returns the texture drawn. */
    int drawFrame(int inputTexture, int width, int height, FaceDetectInfo result);

    /** The cat face made from a picture; null when none can be made. */
    CatImage generateCatFace(CatImage image);

    void setBackgroundAndCatFace(CatImage background, CatImage catFace, float ratio);

    void setCallBack(CatAvatarCallback callback);

    void release();
}
