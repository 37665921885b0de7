package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间的房间信息变了，房间里的网页挂件据此把房间信息重新告诉页面。
 */
public class RoomEvent {
}
