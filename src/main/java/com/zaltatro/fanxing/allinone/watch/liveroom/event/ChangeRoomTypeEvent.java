package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The room changed its type (a PC room became a mobile one or back); the room's panels and
 * lists show again for the new type.
 */
public class ChangeRoomTypeEvent {
}
