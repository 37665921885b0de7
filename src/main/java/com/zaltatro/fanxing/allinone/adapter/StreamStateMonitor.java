package com.zaltatro.fanxing.allinone.adapter;

/**
 * The shared monitor of the playing stream's state: players switch it off while their stream is
 * interrupted on purpose and on again afterwards. The code gives it no further job here.
 */
public class StreamStateMonitor {

    static final StreamStateMonitor INSTANCE = new StreamStateMonitor();

    private volatile boolean active = true;

    public void setActive(boolean active) {
        this.active = active;
    }
}
