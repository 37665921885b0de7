package com.zaltatro.common.network.netgate;

/**
 * Stand-in for the network gateway SDK (routes requests through the operator's gateway), which
 * can't be had: init only records that it ran, and requests go out directly.
 */
public class NetgateManager {
    private static final NetgateManager INSTANCE = new NetgateManager();

    private volatile boolean initialized;

    public static NetgateManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
