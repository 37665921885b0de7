package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * An event of the room's viewer side: what happened (a chat event, or the stream layout that the
 * room switched to) and, for a layout, that the switch went through.
 */
public class ViewerEvent {
    public final int event;
    public final boolean success;

    public ViewerEvent(int event) {
        this(event, false);
    }

    public ViewerEvent(int event, boolean success) {
        this.event = event;
        this.success = success;
    }
}
