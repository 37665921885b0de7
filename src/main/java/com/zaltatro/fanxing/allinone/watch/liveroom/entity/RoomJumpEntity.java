package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * A tap on a star's live room in a dynamics card: the room to enter and the refer (source) it is
 * entered with.
 */
public class RoomJumpEntity {
    public long roomId;
    public long userId;
    public long kugouId;
    public String nickName;
    public int source;
}
