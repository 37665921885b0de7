package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Told what the camera render sees while the star is live: a face too near the screen, no face for
 * a while, a 2D sticker that was paid for, and a gesture effect that showed. The render reports the
 * first two as onFaceTooLarge and onNoFaceTimeout, which reach onDistanceTooClose and
 * onNoFaceDetected.
 */
public interface LivePusherListener {

    void onDistanceTooClose();

    void onNoFaceDetected();

    void onSticker2DEvent(int costType, int costId);

    void onGestureEffectShow(int dataType, String dataName);

    default void onFaceTooLarge() {
        onDistanceTooClose();
    }

    default void onNoFaceTimeout() {
        onNoFaceDetected();
    }
}
