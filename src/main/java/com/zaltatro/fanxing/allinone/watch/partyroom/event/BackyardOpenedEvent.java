/*
 * Immutable event; the room id is fixed at construction and read through the public final field.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * 后院开通了：后院的房间号，不进房时为 0。
 */
public class BackyardOpenedEvent {
    public final long roomId;

    public BackyardOpenedEvent(long roomId) {
        this.roomId = roomId;
    }
}
