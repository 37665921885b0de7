package com.zaltatro.common.player;

/**
 * The native player engine of the process; null while none has been started (the native player
 * can't be had here, so none is).
 */
public class PlayerEngine {
    private static volatile PlayerEngine instance;

    public static PlayerEngine getInstance() {
        return instance;
    }
}
