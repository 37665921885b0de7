package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 房间进好了：主播信息与关注状态已就绪。
 */
public class RoomReadyEvent {
}
