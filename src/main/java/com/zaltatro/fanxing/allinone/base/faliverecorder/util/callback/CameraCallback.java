package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Hears the camera's state: it opening, its state and facing changing, its preview's size, its
 * infos, warnings and errors. A listener overrides the ones it follows.
 */
public interface CameraCallback {

    default void onOpen(int code, int facing, int cameraId) {
    }

    /** The camera was closed. */
    default void onClose() {
    }

    default void onCameraOpened(int status) {
    }

    default void onCameraReady() {
    }

    default void onCameraStatus(int status, int arg1, int arg2) {
    }

    default void onCameraStateChanged(int state, int code, int extra) {
    }

    default void onCameraFacingChanged(int status) {
    }

    default void onPreview(int width, int height) {
    }

    default void onPreviewSizeChanged(int height, int width) {
    }

    default void onInfo(int code) {
    }

    default void onWarning(int code) {
    }

    default void onError(int errCode, int errInfo, String errMsg) {
    }

    default void onCameraError(int errorType, int errorCode, String errorDetail) {
    }
}
