package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * 观察 RoomStateHelper 中房间状态的代理；状态变化经 RoomStateEvent 送达。
 */
public interface RoomStateObserver {
}
