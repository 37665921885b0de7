package com.zaltatro.fanxing.core.player;

/**
 * Keeps the EQ mode last applied to the player, for the parts of the app that show or report it.
 */
public class EqModeManager {
    private static final EqModeManager INSTANCE = new EqModeManager();

    private volatile boolean enabled = true;
    private volatile int mode;

    public static EqModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEqMode(int mode) {
        this.mode = mode;
    }
}
