package com.zaltatro.common.player;

/**
 * Player switches set from the server's settings: whether the player may play high frame rate
 * (1080p) streams.
 */
public class PlayerSettings {
    private static volatile boolean highFpsEnabled;

    public static void setHighFpsEnabled(boolean enabled) {
        highFpsEnabled = enabled;
    }
}
