package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A room's info as the room-enter request answers it: how it is live and whose room it is.
 */
public class LiveRoomInfoEntity implements BaseEntity {

    /** How the room is live now (2 and 5 are the ones the live room page plays). */
    public int liveType;

    public NormalRoomInfo normalRoomInfo;

    /** The star of the room. */
    public static class NormalRoomInfo implements BaseEntity {
        public long userId;
        public long kugouId;
        public String nickName;
    }
}
