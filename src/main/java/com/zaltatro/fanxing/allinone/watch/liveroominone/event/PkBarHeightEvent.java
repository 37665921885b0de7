package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The height (px) of the room's PK bar changed.
 */
public class PkBarHeightEvent {

    private final int height;

    public PkBarHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
