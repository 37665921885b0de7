package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A star that the follow guide recommends: who (user, Kugou id, name, picture), the room and its
 * state (status 0 off air), why it is recommended, and whether the user follows it (isFollow 1).
 */
public class HomeGuideStarEntity implements BaseEntity {
    public long userId;
    public long kugouId;
    public int roomId;
    public String nickName;
    public String imgPath;
    public String reason;
    public String tip;
    public String cityName;
    public String constellation;
    public String recomJson;
    public int status;
    public int liveCast;
    public int roomCast;
    public int isFollow;

    public boolean isFollowed() {
        return isFollow == 1;
    }

    public boolean isLiving() {
        return status != 0;
    }
}
