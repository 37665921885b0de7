package com.zaltatro.shortvideoapp.module.audio.mix.volume;

/**
 * Turns the mixer's track volumes (0-100) into the gains the media process takes (0-1).
 */
public class VolumeHelper {
    private static final VolumeHelper INSTANCE = new VolumeHelper();

    public static VolumeHelper getInstance() {
        return INSTANCE;
    }

    public float toVolume(int percent) {
        return Math.max(0, Math.min(100, percent)) / 100f;
    }
}
