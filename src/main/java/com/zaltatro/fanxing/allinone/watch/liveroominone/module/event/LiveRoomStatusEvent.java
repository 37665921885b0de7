package com.zaltatro.fanxing.allinone.watch.liveroominone.module.event;

/**
 * The room's status changed (screen mode, live state): parts check the room config again.
 */
public class LiveRoomStatusEvent {
}
