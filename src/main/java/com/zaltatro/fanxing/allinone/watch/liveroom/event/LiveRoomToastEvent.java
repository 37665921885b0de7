/*
 * message and roomId are fixed at construction. lastEventTime is mutable and starts false until
 * the sender sets it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 直播间里要弹出的一条提示：文字和它所属的房间；lastEventTime 为 true 时只显示最新的一条。
 */
public class LiveRoomToastEvent {

    public final String message;
    public final long roomId;
    public boolean lastEventTime;

    public LiveRoomToastEvent(String message, long roomId) {
        this.message = message;
        this.roomId = roomId;
    }
}
