package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One fan on a user's contribution ranking: who it is, what it gave and its star diamond.
 */
public class RankVOListItemEntity implements BaseResponse {

    public long userId;

    public String nickName = "";

    public String userLogo = "";

    /** The fan's contribution to the user. */
    public long score;

    public int starvipType;

    public int starvipLevel;

    public String kingName = "";
}
