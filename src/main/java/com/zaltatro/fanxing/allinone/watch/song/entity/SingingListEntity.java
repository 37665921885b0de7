package com.zaltatro.fanxing.allinone.watch.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The star's list of ordered songs waiting to be sung.
 */
public class SingingListEntity implements BaseEntity {

    /**
     * One order: the song, who ordered it, whether the star accepted it (1) or not yet (0), its
     * type (1 a song, otherwise an MV) and its reminder state (1 may remind, 2 reminded).
     */
    public static class SingingItemEntity implements BaseEntity {
        public long songId;
        public String songName = "";
        public String requestNickName = "";
        public long requestKugouId;
        public int isAccepted;
        public int songType;
        public int remind;
    }
}
