package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource;
import com.zaltatro.fanxing.allinone.base.camera.core.CameraParam;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback;

/**
 * The camera as the camera render drives it: which camera (front by default), the capture size it
 * asks for, the surface it previews into and the listener that gets its frames. It opens the
 * camera through {@link CameraDataSource} and starts the preview once both the camera and the
 * surface are there; its callback hears the camera open, preview and fail.
 */
public class CameraHelper {
    private static final int DEFAULT_FPS = 20;

    private final CameraDataSource mSource = CameraDataSource.getInstance();
    private boolean mFrontCamera = true;
    private int mCaptureWidth = 1280;
    private int mCaptureHeight = 720;
    private SurfaceTexture mSurfaceTexture;
    private CameraDataSource.CameraDataListener mDataListener;
    private CameraCallback mCameraCallback;
    private boolean mOpened;

    private final CameraDataSource.StateListener mStateListener = new CameraDataSource.StateListener() {
        @Override
        public void onOpen(int index, boolean isFront, int showWidth, int showHeight) {
            if (mCameraCallback != null) {
                mCameraCallback.onOpen(0, isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT
                        : Camera.CameraInfo.CAMERA_FACING_BACK, index);
            }
        }

        @Override
        public void onIsoChange(int arg) {
        }

        @Override
        public void onBrightnessChange(int arg) {
        }

        @Override
        public void onCameraParam(CameraParam camera, boolean isStartingPreview) {
        }

        @Override
        public void onPreview(int width, int height) {
            if (mCameraCallback != null) {
                mCameraCallback.onPreview(width, height);
            }
        }

        @Override
        public void onError(int errCode, int errOpt, String errMsg) {
            if (mCameraCallback != null) {
                mCameraCallback.onError(errCode, errOpt, errMsg);
            }
        }

        @Override
        public void onLightOn() {
        }

        @Override
        public void onLightOff() {
        }
    };

    public void setCameraCallback(CameraCallback callback) {
        mCameraCallback = callback;
    }

    public void setCaptureSize(int width, int height) {
        mCaptureWidth = width;
        mCaptureHeight = height;
    }

    /** Opens the chosen camera; its frames go to the listener once the preview runs. */
    public void openCamera(CameraDataSource.CameraDataListener listener) {
        mDataListener = listener;
        mSource.setListener(mStateListener);
        mSource.setDataListener(listener);
        mOpened = mSource.openCamera(facing());
        startPreview();
    }

    /** The surface to preview into; the preview starts here when the camera is already open. */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        startPreview();
    }

    public void switchCamera() {
        setFrontCamera(!mFrontCamera);
    }

    /** Chooses the camera; an open one is reopened with the new facing. */
    public void setFrontCamera(boolean frontCamera) {
        if (mFrontCamera == frontCamera) {
            return;
        }
        mFrontCamera = frontCamera;
        if (mOpened) {
            openCamera(mDataListener);
        }
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /** The facing of the chosen camera, as Camera.CameraInfo gives it. */
    public int getCameraID() {
        return facing();
    }

    public void enableFlashLight(boolean enable) {
        if (mOpened) {
            mSource.setLight(enable);
        }
    }

    public boolean isFlashLightEnabled() {
        return mOpened && mSource.isLightOn();
    }

    /** The preview's width, -1 while no preview runs. */
    public int getCapWidth() {
        return mOpened && mSource.getCameraParam().previewWidth > 0 ? mSource.getCameraParam().previewWidth : -1;
    }

    public int getCapHeight() {
        return mOpened && mSource.getCameraParam().previewHeight > 0 ? mSource.getCameraParam().previewHeight : -1;
    }

    public void closeCamera() {
        if (mOpened) {
            mOpened = false;
            mSource.closeCamera();
            if (mCameraCallback != null) {
                mCameraCallback.onClose();
            }
        }
    }

    /** Closes the camera and forgets the surface and the listeners. */
    public void releaseCamera() {
        closeCamera();
        mSurfaceTexture = null;
        mDataListener = null;
        mSource.setDataListener(null);
        mSource.setListener(null);
    }

    private void startPreview() {
        if (mOpened && mSurfaceTexture != null) {
            mSource.startPreview(mSurfaceTexture, mCaptureWidth, mCaptureHeight, DEFAULT_FPS);
        }
    }

    private int facing() {
        return mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
