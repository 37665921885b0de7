package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 直播间显示或退到后台（show 为 true 时回到前台）。
 */
public class RoomStateEvent {
    public final boolean show;

    /** The room's state flag (4096: the room's layout changed). */
    public final int state;

    public RoomStateEvent(boolean show) {
        this.show = show;
        this.state = 0;
    }

    public RoomStateEvent(int state) {
        this.show = false;
        this.state = state;
    }
}
