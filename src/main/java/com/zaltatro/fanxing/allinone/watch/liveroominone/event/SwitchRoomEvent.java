package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The user page's name for {@link com.zaltatro.fanxing.allinone.watch.liveroom.event.SwitchRoomEvent}:
 * posted as one, it reaches that event's listeners.
 */
public class SwitchRoomEvent extends com.zaltatro.fanxing.allinone.watch.liveroom.event.SwitchRoomEvent {

    public SwitchRoomEvent(String source) {
        super(source);
    }
}
