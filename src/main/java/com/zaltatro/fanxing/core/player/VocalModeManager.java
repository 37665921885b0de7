package com.zaltatro.fanxing.core.player;

/**
 * Keeps the vocal mode last applied to the player, for the parts of the app that show or report it.
 */
public class VocalModeManager {
    private static final VocalModeManager INSTANCE = new VocalModeManager();

    private volatile boolean enabled = true;
    private volatile int mode;

    public static VocalModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVocalMode(int mode) {
        this.mode = mode;
    }
}
