package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A page asks the room to act on its behalf (posted across processes by the web bridge).
 */
public class RoomActionEvent {
}
