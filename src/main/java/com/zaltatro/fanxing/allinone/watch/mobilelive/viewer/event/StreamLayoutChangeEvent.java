package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The room's stream switched to another layout (-1: none known); broadcast: the change is handed on
 * to the other players of the room rather than applied to this one alone.
 */
public class StreamLayoutChangeEvent {
    public final int layout;
    public final boolean broadcast;

    public StreamLayoutChangeEvent(int layout, boolean broadcast) {
        this.layout = layout;
        this.broadcast = broadcast;
    }
}
