package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the room to reload its ticket state.
 */
public class RoomTicketRefreshEvent {
}
