package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 房间里的抢星币计数加一。
 */
public class RoomCountEvent {
}
