package com.zaltatro.media.engine.config;

/**
 * Settings of the media engine that the abs-star pages render with: its mode (1: the avatar
 * decorate mode) and whether it is enabled.
 */
public class EngineConfig {
    private static final EngineConfig INSTANCE = new EngineConfig();

    private int mode;
    private boolean enabled;

    public static EngineConfig getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
