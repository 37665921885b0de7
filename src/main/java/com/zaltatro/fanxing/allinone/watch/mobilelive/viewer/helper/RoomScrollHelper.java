package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * The room's up/down slide between rooms under the name the room's tips use: its listeners are
 * registered with LiveRoomScrollHelper, which keeps the slide's listeners.
 */
public final class RoomScrollHelper {

    private RoomScrollHelper() {
    }

    public static LiveRoomScrollHelper getInstance() {
        return LiveRoomScrollHelper.getInstance();
    }

    /** A listener of the slide, as LiveRoomScrollHelper hears it. */
    public abstract static class ScrollListener extends LiveRoomScrollHelper.ScrollListener {
    }
}
