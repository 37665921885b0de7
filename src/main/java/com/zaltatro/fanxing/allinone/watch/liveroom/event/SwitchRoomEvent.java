package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 观众在房间里滑动切换了房间。
 */
public class SwitchRoomEvent {
}
