package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 进入房间
 */
public class EnterRoomEvent {
}
