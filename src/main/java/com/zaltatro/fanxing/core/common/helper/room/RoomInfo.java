/*
 * An immutable pair of a room's anchor kugouId and room number, set once by the constructor.
 */
package com.zaltatro.fanxing.core.common.helper.room;

/**
 * 列表中一个可预加载的直播间：主播 kugouId 与房间号
 */
public class RoomInfo {
    public final long kugouId;
    public final long roomId;

    public RoomInfo(long kugouId, long roomId) {
        this.kugouId = kugouId;
        this.roomId = roomId;
    }
}
