package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's watch limit began (limited, with its message) or ended.
 */
public class LiveRoomLimitEvent {

    public final boolean limited;
    public final String message;

    public LiveRoomLimitEvent(boolean limited, String message) {
        this.limited = limited;
        this.message = message;
    }

    public LiveRoomLimitEvent(boolean limited) {
        this(limited, "");
    }
}
