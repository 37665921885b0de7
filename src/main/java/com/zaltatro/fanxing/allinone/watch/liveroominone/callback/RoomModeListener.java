package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 关心直播间模式（普通、PK、才艺秀）的代理；模式经 LiveRoomCommonListener.onLiveRoomModeChanged 送达。
 */
public interface RoomModeListener {
}
