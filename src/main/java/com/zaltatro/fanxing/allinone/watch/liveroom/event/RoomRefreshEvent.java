package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the room's views to reload their data.
 */
public class RoomRefreshEvent {
}
