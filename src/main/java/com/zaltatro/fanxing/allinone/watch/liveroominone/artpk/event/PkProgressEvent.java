package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class PkProgressEvent {
    public int current;
    public int max;

    /**
     * Stored unchecked: current may exceed max, and max may be zero.
     */
    public PkProgressEvent(int current, int max) {
        this.current = current;
        this.max = max;
    }
}
