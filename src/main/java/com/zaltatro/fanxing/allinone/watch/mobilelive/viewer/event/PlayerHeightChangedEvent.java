package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The height (px) of the room's player changed.
 */
public class PlayerHeightChangedEvent {
    public final int height;

    public PlayerHeightChangedEvent(int height) {
        this.height = height;
    }
}
