package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * An action happened in the live room.
 */
public class LiveRoomActionEvent {
}
