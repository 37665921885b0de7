package com.zaltatro.shortvideo.common.utils;

/**
 * Clipping of a recorded video to a time range.
 */
public class ClipUtils {

    /** Told when a clip started with IVideoClipper.startClipping is done. */
    public interface ClipCallback {
    }
}
