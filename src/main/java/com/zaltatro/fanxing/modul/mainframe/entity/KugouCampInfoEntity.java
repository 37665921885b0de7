package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The anchor of one camp of a PK shown on the live list: the room that a tap enters. */
public class KugouCampInfoEntity implements BaseEntity {
    private long kugouId;
    private long roomId;
    private String nickname;

    public long getKugouId() {
        return kugouId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getNickname() {
        return nickname;
    }
}
