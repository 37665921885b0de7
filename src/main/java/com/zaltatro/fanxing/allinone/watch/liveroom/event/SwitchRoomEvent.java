package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 观众在房间里滑动切换了房间。
 */
public class SwitchRoomEvent {
    /** Where the switch came from (the user info page posts "user"); null for a slide. */
    public String source;

    public SwitchRoomEvent() {
    }

    public SwitchRoomEvent(String source) {
        this.source = source;
    }
}
