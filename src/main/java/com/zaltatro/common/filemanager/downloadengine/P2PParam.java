/*
 * Holds P2P bandwidth and peer-count bounds in private fields set one at a time; there are no
 * getters, and no setter checks a value or that a minimum stays below its maximum.
 */
package com.zaltatro.common.filemanager.downloadengine;

/**
 * Bandwidth (bytes per second) and peer-count bounds of the engine's P2P side.
 */
public class P2PParam {
    private int minBandwidth;
    private int maxBandwidth;
    private int minPeerCount;
    private int maxPeerCount;

    public void setMinBandwidth(int minBandwidth) {
        this.minBandwidth = minBandwidth;
    }

    public void setMaxBandwidth(int maxBandwidth) {
        this.maxBandwidth = maxBandwidth;
    }

    public void setMinPeerCount(int minPeerCount) {
        this.minPeerCount = minPeerCount;
    }

    public void setMaxPeerCount(int maxPeerCount) {
        this.maxPeerCount = maxPeerCount;
    }
}
