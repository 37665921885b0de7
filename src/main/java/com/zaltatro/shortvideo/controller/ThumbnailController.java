package com.zaltatro.shortvideo.controller;

import android.graphics.Bitmap;

/**
 * Extracts the frame thumbnails of one video file, made by the "ClippingFrameProvider" route
 * module for a path. setInterval gives the time in ms between two frames; frame i is the one at
 * i * interval.
 */
public interface ThumbnailController {

    /** Told on the main thread when a frame has been read. */
    interface FrameListener {
        void onFrameReady(int index);
    }

    void start();

    void cancel();

    void setInterval(long interval);

    /** The frame read for the index, or null while it is not read yet. */
    Bitmap getFrame(int index);

    void setFrameListener(FrameListener listener);
}
