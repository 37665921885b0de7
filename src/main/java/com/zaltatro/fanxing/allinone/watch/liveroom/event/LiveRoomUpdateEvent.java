/*
 * Immutable event carrying the update as a single string value.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 房间信息更新
 */
public class LiveRoomUpdateEvent {
    public final String value;

    public LiveRoomUpdateEvent(String value) {
        this.value = value;
    }
}
