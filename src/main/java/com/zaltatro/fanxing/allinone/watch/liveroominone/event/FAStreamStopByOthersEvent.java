package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's stream, played by the player with the entity streamEntity, was stopped by another
 * player that took the same stream.
 */
public class FAStreamStopByOthersEvent {
    public final long roomId;
    public final int streamEntity;

    public FAStreamStopByOthersEvent(long roomId, int streamEntity) {
        this.roomId = roomId;
        this.streamEntity = streamEntity;
    }
}
