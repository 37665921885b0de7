package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A reward challenge's status changed (room socket 400401): the order, the user who offered it and
 * the star, with the challenge's times and texts.
 */
public class ChallengeStartOrEndEntity implements BaseEntity {
    public long orderId;
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    public long starKugouId;
    public int status;
    public int type;
    public int prepareTimeCount;
    public int playTimeCount;
    public int playType;
    public String title = "";
    public String remark = "";
    public int richLevel;
    public int isLight;
    public long userId;
}
