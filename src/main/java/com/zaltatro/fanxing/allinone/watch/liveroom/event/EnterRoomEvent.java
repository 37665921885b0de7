package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Posted when the viewer has entered the room (LiveRoomConfig holds the room and its star by then).
 */
public class EnterRoomEvent {
}
