/*
 * Extends the stream renderer so that, while animoji is on, an avatar processor both finds the
 * faces and draws over the beautified texture; otherwise every call falls back to the parent. The
 * processor is made and torn down only inside GL tasks or GL callbacks: enableAnimoji and
 * disableAnimoji queue startAvatar or stopAvatar, onSurfaceCreated restarts it when the flag is
 * still set, and onPause stops it before the parent releases its own effects.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme.SenseMeProcessor;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.AvatarProcessor;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live renderer with animoji: the stream's beauty as {@link StreamRender} draws it, and,
 * while animoji is on, an avatar that follows the anchor's face drawn over it by the avatar
 * processor, which then also finds the faces.
 */
public class AnimojiRender extends StreamRender {
    private AvatarProcessor mAvatarProcessor;
    /**
     * Volatile because the setters write it from the caller's thread while detect and onDrawFrame
     * read it.
     */
    private volatile boolean mAnimojiEnabled;
    private IPinchCallback mPinchCallback;

    public AnimojiRender(GLSurfaceView surfaceView, Context context, GLSurfaceView.Renderer renderer) {
        super(surfaceView, context, renderer);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
        // A new GL context follows an onPause that stopped the avatar, so a processor is made
        // again if animoji was left on.
        if (mAnimojiEnabled) {
            startAvatar();
        }
    }

    @Override
    public FaceDetectInfo detect(RotatedDetectBuffer data, int textureId, int orientation) {
        // Read once into a local so the check and the call use the same processor even if the
        // field is cleared meanwhile.
        AvatarProcessor processor = mAvatarProcessor;
        if (mAnimojiEnabled && processor != null && data != null && data.getBuffer() != null) {
            return processor.detect(data);
        }
        return super.detect(data, textureId, orientation);
    }

    @Override
    public int onDrawFrame(int textId, FaceDetectInfo facePoints, int[] outTextures) {
        int texture = super.onDrawFrame(textId, facePoints, outTextures);
        AvatarProcessor processor = mAvatarProcessor;
        // A -1 from the parent means no texture, so the avatar step is skipped and -1 passes
        // through.
        if (mAnimojiEnabled && processor != null && texture != -1) {
            texture = processor.processTexture(texture, mImageWidth, mImageHeight);
        }
        return texture;
    }

    @Override
    public void enableAnimoji() {
        mAnimojiEnabled = true;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                startAvatar();
            }
        });
    }

    @Override
    public void disableAnimoji() {
        mAnimojiEnabled = false;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                stopAvatar();
            }
        });
    }

    @Override
    public void pinch(IPinchCallback callback) {
        // Kept even with no processor, so startAvatar hands it on once animoji is switched on.
        mPinchCallback = callback;
        if (mAvatarProcessor != null) {
            mAvatarProcessor.setPinchCallback(callback);
        }
    }

    @Override
    public void stopPinch() {
        mPinchCallback = null;
        if (mAvatarProcessor != null) {
            mAvatarProcessor.clearPinchCallback();
        }
    }

    @Override
    public void onPause() {
        stopAvatar();
        super.onPause();
    }

    /**
     * Repeated enable calls are harmless: only the first makes and inits a processor.
     */
    private void startAvatar() {
        if (mAvatarProcessor != null) {
            return;
        }
        mAvatarProcessor = new SenseMeProcessor();
        mAvatarProcessor.initAvatar();
        if (mPinchCallback != null) {
            mAvatarProcessor.setPinchCallback(mPinchCallback);
        }
    }

    private void stopAvatar() {
        if (mAvatarProcessor == null) {
            return;
        }
        mAvatarProcessor.releaseAvatar();
        mAvatarProcessor.destroy();
        mAvatarProcessor = null;
    }
}
