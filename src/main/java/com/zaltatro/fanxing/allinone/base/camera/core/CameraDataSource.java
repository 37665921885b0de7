package com.zaltatro.fanxing.allinone.base.camera.core;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * The one camera of the app: opens it by facing, previews it into a SurfaceTexture at the size
 * nearest the asked one, hands each NV21 preview frame to the data listener and reports its state
 * to the state listener. All calls are serialized on this object.
 */
@SuppressWarnings("deprecation")
public class CameraDataSource {
    private static final String TAG = "CameraDataSource";

    public static final int FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** Camera state: open, its preview, its light and its errors. */
    public interface StateListener {
        void onOpen(int index, boolean isFront, int showWidth, int showHeight);

        void onIsoChange(int arg);

        void onBrightnessChange(int arg);

        void onCameraParam(CameraParam camera, boolean isStartingPreview);

        void onPreview(int width, int height);

        void onError(int errCode, int errOpt, String errMsg);

        void onLightOn();

        void onLightOff();
    }

    /** Each preview frame's bytes; isNV21 tells NV21 from YV12. */
    public interface CameraDataListener {
        void onCameraData(byte[] data, boolean isNV21);
    }

    /** openCamera found no camera of the facing, or the system refused to open it. */
    public static final int ERROR_OPEN = -1;
    /** The preview could not be started on the given surface. */
    public static final int ERROR_PREVIEW = -2;

    private static final CameraDataSource INSTANCE = new CameraDataSource();

    public static CameraDataSource getInstance() {
        return INSTANCE;
    }

    private Camera camera;
    private final CameraParam param = new CameraParam();
    private StateListener listener;
    private CameraDataListener dataListener;
    private boolean lightOn;

    public synchronized void setListener(StateListener listener) {
        this.listener = listener;
    }

    public synchronized void setDataListener(CameraDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public synchronized boolean isOpened() {
        return camera != null;
    }

    public synchronized CameraParam getCameraParam() {
        return param;
    }

    /**
     * Opens the first camera of the facing (1 front, 0 back), closing the one that is open. The
     * listener hears onOpen with the camera's preview size, or onError(ERROR_OPEN).
     */
    public synchronized boolean openCamera(int facing) {
        closeCamera();
        int index = findCamera(facing);
        try {
            camera = index < 0 ? null : Camera.open(index);
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera " + facing, e);
            camera = null;
        }
        if (camera == null) {
            if (listener != null) {
                listener.onError(ERROR_OPEN, facing, "no camera of facing " + facing);
            }
            return false;
        }
        param.cameraId = index;
        param.isFront = facing == FACING_FRONT;
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            param.previewWidth = size.width;
            param.previewHeight = size.height;
        }
        if (listener != null) {
            listener.onOpen(index, param.isFront, param.previewWidth, param.previewHeight);
        }
        return true;
    }

    /**
     * Previews the open camera into the surface at the supported size nearest width x height,
     * feeding every frame to the data listener; nothing happens while no camera is open.
     */
    public synchronized void startPreview(SurfaceTexture surfaceTexture, int width, int height, int fps) {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            int[] range = nearestFpsRange(parameters.getSupportedPreviewFpsRange(), fps);
            if (range != null) {
                parameters.setPreviewFpsRange(range[0], range[1]);
            }
            camera.setParameters(parameters);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            if (previewSize != null) {
                param.previewWidth = previewSize.width;
                param.previewHeight = previewSize.height;
            }
            param.fps = fps;
            if (listener != null) {
                listener.onCameraParam(param, true);
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    CameraDataListener l = dataListener;
                    if (l != null && data != null) {
                        l.onCameraData(data, true);
                    }
                }
            });
            camera.startPreview();
            if (listener != null) {
                listener.onPreview(param.previewWidth, param.previewHeight);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview", e);
            if (listener != null) {
                listener.onError(ERROR_PREVIEW, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    /** Turns the torch on or off; false when the open camera has none. */
    public synchronized boolean setLight(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        lightOn = on;
        if (listener != null) {
            if (on) {
                listener.onLightOn();
            } else {
                listener.onLightOff();
            }
        }
        return true;
    }

    public synchronized boolean isLightOn() {
        return camera != null && lightOn;
    }

    public synchronized void closeCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "closeCamera", e);
        }
        camera.release();
        camera = null;
        param.cameraId = -1;
        if (lightOn) {
            lightOn = false;
            if (listener != null) {
                listener.onLightOff();
            }
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** The size whose area is nearest the asked one, either orientation. */
    static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) Math.max(size.width, size.height) - longSide)
                    + Math.abs((long) Math.min(size.width, size.height) - shortSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /** The range (in the camera's fps * 1000) that holds fps with the smallest span. */
    static int[] nearestFpsRange(List<int[]> ranges, int fps) {
        if (ranges == null || ranges.isEmpty() || fps <= 0) {
            return null;
        }
        int want = fps * 1000;
        int[] best = null;
        for (int[] range : ranges) {
            if (range[0] <= want && want <= range[1]
                    && (best == null || range[1] - range[0] < best[1] - best[0])) {
                best = range;
            }
        }
        return best;
    }
}
