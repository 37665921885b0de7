package com.zaltatro.common.download;

/**
 * Stand-in for the P2P cache of the native download engine, which can't be had: init only records
 * that it ran; no peer cache is kept.
 */
public class P2PCacheManager {
    private static final P2PCacheManager INSTANCE = new P2PCacheManager();

    private volatile boolean initialized;

    public static P2PCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
