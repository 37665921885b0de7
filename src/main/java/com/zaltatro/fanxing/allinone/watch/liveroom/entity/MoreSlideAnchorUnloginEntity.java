package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.List;

/**
 * A recommended anchor of the room's side bar for a viewer who is not logged in.
 */
public class MoreSlideAnchorUnloginEntity implements BaseResponse {
    private long roomId;
    private long kugouId;
    private int liveCast;
    private int roomCast;
    private String recomJson;
    public List<FAMusicTagEntity> tags;

    public long getRoomId() {
        return roomId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public int getLiveCast() {
        return liveCast;
    }

    public int getRoomCast() {
        return roomCast;
    }

    public String getRecomJson() {
        return recomJson;
    }
}
