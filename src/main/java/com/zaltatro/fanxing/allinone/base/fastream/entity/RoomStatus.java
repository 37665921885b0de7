package com.zaltatro.fanxing.allinone.base.fastream.entity;

/**
 * One room's live status in a batch answer: status 0 is offline.
 */
public class RoomStatus {
    public int roomId;
    public int status;
}
