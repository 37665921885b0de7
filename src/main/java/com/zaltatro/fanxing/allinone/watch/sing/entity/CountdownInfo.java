package com.zaltatro.fanxing.allinone.watch.sing.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The sing countdown of the room: the song about to be sung and the seconds left before it starts.
 */
public class CountdownInfo implements BaseEntity {
    private String songName;
    private int remainSeconds;

    public String getSongName() {
        return songName;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }
}
