package com.zaltatro.fanxing.modul.doublestream.delegate;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;

/**
 * The star's camera as the studio's panels see it.
 */
public interface DoubleStreamListener {

    /** Whether the front camera is the one in use. */
    boolean isFrontCamera();

    /** Hands the callback the camera's next frame. */
    void captureFrame(ResultCallback callback);

    /** The live runs the double stream (the go-live menu's double stream live). */
    boolean isDoubleStreamOn();

    /** The camera was switched since the cover panel showed. */
    boolean isCameraChanged();

    /** Puts the camera back as it was when the cover panel showed. */
    void restoreCameraState();

    /** Same as restoreCameraState. */
    default void resetCamera() {
        restoreCameraState();
    }

    /**
     * The cover crop's pinch and drag over the avatar of a 3D star live (the double stream's
     * avatar framing); a camera studio has no such framing and ignores them.
     */
    default void onScaleBegin() {
    }

    /** The pinch's factor since it began. */
    default void scale(float factor) {
    }

    default void onScaleEnd() {
    }

    /** The drag's step, following the finger. */
    default void move(float dx, float dy) {
    }
}
