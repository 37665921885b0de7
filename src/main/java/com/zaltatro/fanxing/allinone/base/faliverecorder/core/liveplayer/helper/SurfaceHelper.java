package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;

/**
 * The camera's OES texture and the SurfaceTexture over it. The texture is made on the GL thread
 * (the first updateTexImage after createSurface attaches it), the surface on the caller's.
 */
public class SurfaceHelper {
    private SurfaceTexture mSurface;
    private int mTextureID = -1;
    private boolean mAttached;
    private final float[] mMatrix = new float[16];

    /** Makes a detached SurfaceTexture; updateTexImage attaches it to a texture on the GL thread. */
    public void createSurface(SurfaceTexture.OnFrameAvailableListener listener) {
        releaseSurface();
        mSurface = new SurfaceTexture(false);
        mSurface.setOnFrameAvailableListener(listener);
        mAttached = false;
    }

    public SurfaceTexture getSurface() {
        return mSurface;
    }

    public int getTextureID() {
        return mTextureID;
    }

    /**
     * Latches the newest camera frame into the texture and returns its transform; null when there
     * is no surface or the frame can't be latched. Runs on the GL thread.
     */
    public float[] updateTexImage() {
        SurfaceTexture surface = mSurface;
        if (surface == null) {
            return null;
        }
        try {
            if (!mAttached) {
                if (mTextureID == -1) {
                    mTextureID = GlMatrixUtils.createOesTexture();
                }
                surface.attachToGLContext(mTextureID);
                mAttached = true;
            }
            surface.updateTexImage();
            surface.getTransformMatrix(mMatrix);
            return mMatrix;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void releaseSurface() {
        if (mSurface != null) {
            mSurface.setOnFrameAvailableListener(null);
            mSurface.release();
            mSurface = null;
        }
        mAttached = false;
    }

    /** Deletes the texture; runs on the GL thread. */
    public void deleteTexture() {
        if (mTextureID != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureID}, 0);
            mTextureID = -1;
        }
        mAttached = false;
    }
}
