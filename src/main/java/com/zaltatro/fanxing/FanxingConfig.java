package com.zaltatro.fanxing;

/**
 * Build-time switches of this app build.
 */
public class FanxingConfig {

    /** When true, the floating window does not follow the activity windows (no token tracking). */
    public static boolean disableWindowToken = false;

    /** Whether the boss-team call excludes the caller's own room. */
    public static boolean exclusionEnabled = false;

    private FanxingConfig() {
    }
}
