package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * What a negative report on a room card is reported with: the room, the list's category and
 * whether the user follows the anchor.
 */
public class NegativeReportBiEntity {
    public final int roomId;
    public final int categoryId;
    public final boolean follow;

    public NegativeReportBiEntity(int roomId, int categoryId, boolean follow) {
        this.roomId = roomId;
        this.categoryId = categoryId;
        this.follow = follow;
    }
}
