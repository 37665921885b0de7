/*
 * Opens an Android camera through CameraHelper, configures its preview size, focus, NV21 format,
 * frame-rate range and callback buffers, then hands it to MVCameraView, which shows the preview
 * and applies filters and stickers. The mCameraReleased flag records whether a configured camera
 * is held. setUpCamera acts only while it is true, startPreview only while it is false, and
 * releaseCamera sets it back to true. switchCamera chains release, the next camera id, setup and
 * preview. Filter, sticker and lifecycle calls are forwarded to the view whenever it is non-null.
 */
package com.zaltatro.common.player.svplayer.mvplayer;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.LogUtil;
import com.zaltatro.fanxing.allinone.common.report.ErrorReporter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MVCameraLoader {

    private static final String TAG = MVCameraLoader.class.getSimpleName();
    /**
     * Index passed to CameraHelper.openCamera; switchCamera cycles it through the camera count.
     */
    private int mCurrentCameraId = 0;

    private Camera mCameraInstance = null;
    private CameraHelper mCameraHelper = null;
    private MVCameraView mCameraView = null;

    private Activity mActivity = null;

    /**
     * Requested preview size; setup may replace it with a supported size of the same aspect ratio,
     * so after setup it holds the size actually sent to the camera.
     */
    private int mPreviewWidth = 320;
    private int mPreviewHeight = 240;

    /**
     * Starts true so the first setUpCamera proceeds; it becomes false only at the very end of a
     * successful setup.
     */
    private volatile AtomicBoolean mCameraReleased = new AtomicBoolean(true);

    public MVCameraLoader(int cameraId, Activity act, CameraHelper cameraHelp, MVCameraView cameraView) {
        mCurrentCameraId = cameraId;
        mActivity = act;
        mCameraHelper = cameraHelp;
        mCameraView = cameraView;
        Log.d(TAG, "MVCameraLoader construct is ok");
    }

    /**
     * Returns null before setup or after release.
     */
    public List<Camera.Size> getSupportPrevideSizes() {
        if (mCameraInstance != null) {
            Camera.Parameters pans = mCameraInstance.getParameters();
            return pans.getSupportedPreviewSizes();
        }
        return null;
    }


    public void setUpCamera() {
        Log.d(TAG, "MVCameraLoader setUpCamera");
        // Prevents opening a second camera while a configured one is held.
        if (!mCameraReleased.get()) {
            return;
        }

        setUpCamera(mActivity, mCurrentCameraId);
    }

    public void startPreview() {
        Log.d(TAG, "MVCameraLoader startPreview");
        // If opening failed, the flag is still true, so no null camera reaches the view.
        if (mCameraReleased.get()) {
            return;
        }
        mCameraView.startPreview(mCameraInstance);
    }

    public void releaseCamera() {
        if (mCameraInstance != null) {
            // Preview and texture teardown run only for a camera whose setup completed; release
            // itself runs for any non-null instance.
            if (!mCameraReleased.get()) {
                mCameraInstance.stopPreview();
            }
            if (!mCameraReleased.get()) {
                mCameraInstance.setPreviewCallback(null);
                try {
                    mCameraInstance.setPreviewTexture(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Flag is set before release so that concurrent startPreview calls return early.
            mCameraReleased.lazySet(true);
            mCameraInstance.release();
            LogUtil.debug(TAG,"reset mCameraInstance as null."+Thread.currentThread().getName());
            mCameraInstance = null;

        }
    }

    public void setPreviewSize(int width, int height) {
        Log.d(TAG, "MVCameraLoader setPreviewSize " + width + " " + height);
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public void switchCamera() {
        Log.d(TAG, "MVCameraLoader switchCamera camera");
        this.releaseCamera();
        // The index wraps around, e.g. with two cameras id 1 becomes 0.
        mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
        setUpCamera(mActivity, mCurrentCameraId);
        startPreview();
    }

    public int getCameraFacing() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, cameraInfo);
        return cameraInfo.facing;
    }

    public int getCurrentCameraId() {
        return mCurrentCameraId;
    }

    private void setUpCamera(Activity act, final int id) {
        Log.d(TAG, "MVCameraLoader setUpCamera in");
        // Second guard so a held instance is never reopened.
        if (mCameraInstance != null) {
            return;
        }
        mCameraInstance = getCameraInstance(id);
        if (mCameraInstance != null) {
            Camera.Parameters parameters = mCameraInstance.getParameters();
            List<Camera.Size> preSize = parameters.getSupportedPreviewSizes();

            // Fall back to a supported size with the same aspect ratio
            try {
                // Camera.Size equality compares width and height, so contains checks for an exact
                // match. Example: a request of 640x360 against a list holding 1280x720 gives
                // 360*1280 == 640*720 == 460800, so the preview becomes 1280x720. The first match
                // in list order wins; with no match the requested size is kept.
                Camera.Size preS = mCameraInstance.new Size(mPreviewWidth, mPreviewHeight);
                if (!preSize.contains(preS)) {
                    Iterator<Camera.Size> itor = preSize.iterator();
                    while (itor.hasNext()) {
                        Camera.Size item = itor.next();
                        if ((mPreviewHeight * item.width == mPreviewWidth * item.height)) {
                            mPreviewHeight = item.height;
                            mPreviewWidth = item.width;
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);

            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            parameters.getSupportedPreviewFormats();

            parameters.setPreviewFormat(ImageFormat.NV21);

            List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
            if (fpsList != null) {
                for (int i = 0; i < fpsList.size(); i++) {
                    int[] pair = fpsList.get(i);
                    // Ranges are in frames per second times 1000, so this picks the first range
                    // that covers 25 fps.
                    if ((pair[0] <= 25000) && (pair[1] >= 25000)) {
                        parameters.setPreviewFpsRange(pair[0], pair[1]);
                        Log.d(TAG, "FpsRange " + pair[0] + " to " + pair[1]);
                        break;
                    }
                }
            }

            // A rejected parameter set is reported, not thrown, and setup continues. That is why
            // the preview size is read back from the camera below.
            try {
                mCameraInstance.setParameters(parameters);
            } catch (Throwable throwable) {
                ErrorReporter.report(act, "mCameraInstance.setParameters:" + Arrays.toString(throwable.getStackTrace()));
            }

            Camera.Size camSize = mCameraInstance.getParameters().getPreviewSize();

            // NV21 buffer size with width and height aligned to 16
            int bPreSize = ((camSize.width + 15) / 16 * 16) * ((camSize.height + 15) / 16 * 16);

            // NV21 is 12 bits per pixel: a full luma plane plus interleaved chroma at half that
            // size, so 414720 becomes 622080 bytes.
            int bufferSize = bPreSize * 3 / 2;

            // Three buffers are queued so the camera can fill one while others are still being
            // processed.
            for (int i = 0; i < 3; i++) {
                mCameraInstance.addCallbackBuffer(new byte[bufferSize]);
            }

            int displayOrientation = mCameraHelper.getCameraDisplayOrientation(act, mCurrentCameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            // Both flags follow the facing: true for a front camera, false otherwise.
            boolean flipHorizontal =
                    cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? true : false;
            boolean displaySwapped =
                    cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? true : false;

            mCameraView.setUpCamera(mCameraInstance, displayOrientation, flipHorizontal,
                    displaySwapped, mCurrentCameraId);

            // Cleared last, so the flag reads false only once the view has received the camera.
            mCameraReleased.lazySet(false);
            Log.d(TAG, "MVCameraLoader setUpCamera is ok");
        }
    }

    /**
     * Any open failure is swallowed and yields null, so setUpCamera leaves the camera and the flag
     * unchanged.
     */
    private Camera getCameraInstance(final int id) {
        Camera c = null;
        try {
            c = mCameraHelper.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public Camera getCamera() {
        return mCameraInstance;
    }

    /**
     * Filter and sticker setters are forwarded and silently ignored when no view was given.
     */
    public void setFilterStyle(String filterStyle) {
        if (mCameraView != null) {
            mCameraView.setFilterStyle(filterStyle);
        }
    }

    public void enableFilter(boolean enable) {
        if (mCameraView != null) {
            mCameraView.enableFilter(enable);
        }
    }

    public void setFilterStrength(float filterStrength) {
        if (mCameraView != null) {
            mCameraView.setFilterStrength(filterStrength);
        }
    }

    public void startShowSticker(Object bitmap, Object geometry) {
        if (mCameraView != null) {
            mCameraView.startShowSticker(bitmap, geometry);
        }
    }

    /**
     * The lifecycle calls only notify the view; none of them releases the camera.
     */
    public void onResume() {
        if (mCameraView != null) {
            mCameraView.onResume();
            Log.d(TAG, "MVCameraLoader onResume");
        }
    }

    public void onPause() {
        if (mCameraView != null) {
            mCameraView.onPause();
            Log.d(TAG, "MVCameraLoader onPause");
        }
    }

    public void onDestroy() {
        if (mCameraView != null) {
            mCameraView.onDestroy();
            Log.d(TAG, "MVCameraLoader onDestroy");
        }
    }

}
