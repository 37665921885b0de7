package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The height (px) of the room's visible area changed.
 */
public class ViewportEvent {
    private final int height;

    public ViewportEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
