package com.zaltatro.shortvideo;

/**
 * Clipping of the picked materials to the rhythm of a beat template.
 */
public class BeatClipHelper {

    /** Told when a clip started with IVideoClipper.clipWithBeat is done. */
    public interface BeatClipCallback {
    }
}
