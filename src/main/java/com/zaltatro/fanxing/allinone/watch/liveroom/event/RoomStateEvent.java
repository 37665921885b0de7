package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 直播间显示或退到后台（show 为 true 时回到前台）。
 */
public class RoomStateEvent {
    public final boolean show;

    public RoomStateEvent(boolean show) {
        this.show = show;
    }
}
