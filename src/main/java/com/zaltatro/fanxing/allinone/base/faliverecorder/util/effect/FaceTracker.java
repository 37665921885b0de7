/*
 * Tracking contract: set a model path, toggle tracking and register a TrackListener for int
 * what/value callbacks. notifyTrack pushes a rectangle with frame size and hand type.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import android.graphics.Rect;

public interface FaceTracker {
    void notifyTrack(Rect rect, int width, int height, int handType);

    void setModelPath(String path);

    void setTrackListener(FaceTracker.TrackListener listener);

    void setTracking(boolean tracking);

    public interface TrackListener {
        void onCallback(int what, int value);
    }
}
