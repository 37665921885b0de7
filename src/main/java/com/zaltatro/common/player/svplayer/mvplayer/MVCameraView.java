/*
 * Connects a legacy android.hardware.Camera preview to an MVCameraRender and to the GLSurfaceView
 * that draws it on demand. setUpCamera routes preview frames into the renderer, also into its
 * SurfaceTexture when mUseSenseTime is set, and hands it the frame size, camera id and rotation.
 * The expected order is construct, setGLSurfaceView, setUpCamera, then startPreview. The remaining
 * methods pause or resume the GL thread or forward calls to the renderer.
 */
package com.zaltatro.common.player.svplayer.mvplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.io.IOException;

public class MVCameraView {
    /*************************************
     * CONSTANTS
     **************************************/
    private final String TAG = MVCameraView.class.getSimpleName();

    /**************************************
     *  MEMBERS
     **************************************/
    private final MVCameraRender mRenderer;
    private GLSurfaceView mGlSurfaceView = null;
    private boolean mUseOpenGL = true;
    private SurfaceView mSurfaceView = null;
    private boolean mUseSenseTime = false;

    /*************************************
     * CONSTRUCTORS
     **************************************/
    public MVCameraView(Context context, MVController mvController, boolean useOpenGL, boolean useSenseTime, GLSurfaceView glSurfaceView) {
        mUseOpenGL = useOpenGL;
        mUseSenseTime = useSenseTime;
        // This reduces to !useOpenGL || supportsOpenGLES2. With useOpenGL false the capability
        // check is skipped and the renderer is still built; with useOpenGL true on a device below
        // ES 2.0 the constructor throws.
        if ((mUseOpenGL && supportsOpenGLES2(context)) || !mUseOpenGL) {
            mGlSurfaceView = glSurfaceView;
            mRenderer = new MVCameraRender(context, mvController, useOpenGL, useSenseTime, glSurfaceView);
            Log.d(TAG, "MVCameraView construct is ok");
        } else {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
    }

    private boolean supportsOpenGLES2(Context context) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo =
                activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is 2.0, and a 3.0 device (0x30000) also passes.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /*************************************
     * PUBLIC METHODS
     **************************************/
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        if (null != glSurfaceView) {
            mGlSurfaceView = glSurfaceView;
            // The client version must be set before setRenderer, which creates the GL thread.
            // setRenderer may run only once per view, so the same GLSurfaceView cannot be passed
            // in twice.
            mGlSurfaceView.setEGLContextClientVersion(2);
            mRenderer.setGLSurfaceView(mGlSurfaceView);
            mGlSurfaceView.setRenderer(mRenderer);
            // This must come after setRenderer, because the render thread it configures exists
            // only then. In this mode a frame is drawn only when requestRender is called.
            mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            Log.d(TAG, "MVCameraView setGLSurfaceView is ok");
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }


    public void requestRender() {
        if (mGlSurfaceView != null) {
            // The GL thread is resumed first, so a view paused by pauseRender draws again instead
            // of ignoring the request.
            mGlSurfaceView.onResume();
            mGlSurfaceView.requestRender();
        }
    }

    public void pauseRender() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
        }
    }

    public void setUpCamera(Camera camera) {
        this.setUpCamera(camera, 0, false, false, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal,
                            boolean flipVertical, int cameraId) {
        try {
            if (mUseSenseTime) {
                camera.setPreviewTexture(mRenderer.getSurfaceTexture());
                camera.setPreviewCallbackWithBuffer(mRenderer);
                Log.d(TAG, "MVCameraView setPreviewTexture sensetime is ok");
            } else {
                camera.setPreviewCallbackWithBuffer(mRenderer);
                Log.d(TAG,"MVCameraView setPreviewTexture is ok");
            }
        } catch (IOException e) {
            // A failure of setPreviewTexture is only printed, and the rest of the setup still
            // runs.
            e.printStackTrace();
        }


        Size previewSize = camera.getParameters().getPreviewSize();
        if (mUseSenseTime) {
            // In this mode the renderer gets a fixed 960x540 size whatever the camera's preview
            // size is; the other branch passes the real preview size.
            mRenderer.setImageSize(960, 540);
        } else {
            mRenderer.setImageSize(previewSize.width, previewSize.height);
        }

        Log.d(TAG, "MVCameraView setRotation degrees " + degrees + " cameraId " + cameraId + " camera:" + camera);
        mRenderer.setCurrentCameraId(cameraId);
        // Only one flip reaches the renderer. This mode passes flipHorizontal and drops
        // flipVertical; the other passes flipVertical and drops flipHorizontal.
        if (mUseSenseTime) {
            mRenderer.setRotation(degrees, flipHorizontal, false);
        } else {
            mRenderer.setRotation(degrees, false, flipVertical);
        }

        // flipVertical mirrors the display rotation in both modes. For example, degrees 90 gives
        // (360 - 90) % 360 = 270, and degrees 0 gives 360 % 360 = 0, so a value of 0, 90, 180 or
        // 270 stays in that set.
        if (flipVertical) {
            Logger.debug(TAG, "setDisplayOrientation " + ((360 - degrees) % 360));
            camera.setDisplayOrientation((360 - degrees) % 360);
        } else {
            Logger.debug(TAG, "setDisplayOrientation " + degrees);
            camera.setDisplayOrientation(degrees);
        }

        Log.d(TAG, "MVCameraView setUpCamera is ok");
    }

    public void startPreview(Camera camera){
        Log.d(TAG, "MVCameraView startPreview in");
        // Call this after setUpCamera, so the preview target and callback are already attached
        // when frames start.
        camera.startPreview();
        Log.d(TAG, "MVCameraView startPreview out");
    }

    public void setFilterStyle(String filterStyle) {
        if (mRenderer != null) {
            mRenderer.setFilterStyle(filterStyle);
        }
    }

    public void enableFilter(boolean enable) {
        if (mRenderer != null) {
            mRenderer.enableFilter(enable);
        }
    }

    public void setFilterStrength(float strength) {
        if (mRenderer != null) mRenderer.setFilterStrength(strength);
    }

    public void startShowSticker(Object stickerPath, Object triggerPlay) {
        if (mRenderer != null) {
            mRenderer.startShowSticker(stickerPath, triggerPlay);
        }
    }

    public void onResume() {
        if (mRenderer != null) {
            mRenderer.onResume();
            Log.d(TAG, "CameraView onResume");
        }
    }

    public void onPause() {
        if (mRenderer != null) {
            mRenderer.onPause();
            Log.d(TAG, "CameraView onPause");
        }
    }

    public void onDestroy() {
        if (mRenderer != null) {
            mRenderer.onDestroy();
            Log.d(TAG, "CameraView onDestroy");
        }

    }


}
