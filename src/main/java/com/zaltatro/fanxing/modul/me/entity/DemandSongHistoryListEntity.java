package com.zaltatro.fanxing.modul.me.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * One page of the songs that viewers demanded in the star's room (Gson), with the count of all.
 */
public class DemandSongHistoryListEntity implements BaseResponse {
    public List<DemandSongHistoryEntity> list;
    public int total;

    /** One demanded song; its fields are the rows' (the history adapter's). */
    public static class DemandSongHistoryEntity implements BaseEntity {
        public String songName = "";
        public String singerName = "";
        /** 点歌的用户 */
        public String nickName = "";
        /** 点歌时间（秒） */
        public long addTime;
    }
}
