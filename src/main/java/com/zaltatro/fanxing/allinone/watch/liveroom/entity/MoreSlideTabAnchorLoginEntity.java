package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.List;

/**
 * A recommended anchor of the room's side bar for a logged-in viewer. Two entries of the same
 * room are equal, so the pages that the side bar loads one after another hold each room once.
 */
public class MoreSlideTabAnchorLoginEntity implements BaseResponse {
    private long roomId;
    private long kugouId;
    private String nickName;
    private String imgPath;
    /** 0 offline, 1 live on the PC, 2 live on the phone. */
    private int status;
    private int isOfficialSinger;
    public SingerExtEntity singerExt;
    public int spark;
    public int isFollow;
    public String tagsName;
    public int tagsGroup;
    public List<FAMusicTagEntity> tags;
    private int source;
    private int liveCast;
    private int roomCast;
    private String recomJson;
    private int roomRightTopType;

    public long getRoomId() {
        return roomId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isLivingMobile() {
        return status == 2;
    }

    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }

    /** tags may be null; null and empty both give false. */
    public boolean canShowNewLabel() {
        return tags != null && tags.size() > 0;
    }

    public int getSource() {
        return source;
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

    public int getRoomRightTopType() {
        return roomRightTopType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MoreSlideTabAnchorLoginEntity && ((MoreSlideTabAnchorLoginEntity) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(roomId);
    }
}
