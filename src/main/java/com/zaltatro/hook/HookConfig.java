package com.zaltatro.hook;

/**
 * Stand-in for the config of the native method-hook library, which can't be had: it keeps the
 * API-level range (below, above) that the monitor says hooks are used in.
 */
public class HookConfig {
    private static volatile int below;
    private static volatile int above;

    public static void useConfig(int below, int above) {
        HookConfig.below = below;
        HookConfig.above = above;
    }
}
