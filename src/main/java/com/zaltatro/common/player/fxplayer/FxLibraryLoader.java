package com.zaltatro.common.player.fxplayer;

/**
 * Loads the native player library. It ships with the native player, which can't be had here, so
 * the load fails and callers keep to their no-library path.
 */
public class FxLibraryLoader {
    private static volatile Boolean loaded;

    public static synchronized boolean loadLibrary() {
        if (loaded == null) {
            try {
                System.loadLibrary("fxplayer");
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
