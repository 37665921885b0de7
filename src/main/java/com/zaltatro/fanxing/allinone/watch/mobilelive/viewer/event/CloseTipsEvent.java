package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * Closes the room's main tip (when close is true).
 */
public class CloseTipsEvent {
    public final boolean close;

    public CloseTipsEvent(boolean close) {
        this.close = close;
    }
}
