package com.zaltatro.common.player.svplayer.mvplayer;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * The camera calls of the MV recorder: how many cameras, their info, opening one, and the display
 * orientation that shows its preview upright.
 */
public class CameraHelper {

    public int getNumberOfCameras() {
        return Math.max(1, Camera.getNumberOfCameras());
    }

    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    public void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        Camera.getCameraInfo(cameraId, cameraInfo);
    }

    /**
     * Degrees to rotate the preview by for the activity's current rotation; a front camera's
     * preview is mirrored, so its result is counted the other way.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
