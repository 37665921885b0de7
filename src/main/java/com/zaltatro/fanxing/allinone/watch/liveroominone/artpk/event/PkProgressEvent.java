package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class PkProgressEvent {
    public int current;
    public int max;
    /** Where the progress bar's head stands, for the flash shown on it. */
    public int posX;
    public int posY;

    /**
     * Stored unchecked: current may exceed max, and max may be zero.
     */
    public PkProgressEvent(int current, int max) {
        this.current = current;
        this.max = max;
    }
}
