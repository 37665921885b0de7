package com.zaltatro.shortvideo.controller;

/**
 * Extracts the frame thumbnails of one video file, made by the "ClippingFrameProvider" route
 * module for a path. setInterval gives the time in ms between two frames.
 */
public interface ThumbnailController {

    void start();

    void cancel();

    void setInterval(long interval);
}
