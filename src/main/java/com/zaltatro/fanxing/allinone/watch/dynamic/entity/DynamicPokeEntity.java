package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A user who poked the star to post: who, and when (addTime, in seconds).
 */
public class DynamicPokeEntity implements BaseResponse {
    public long userId;
    public String nickName;
    public String userLogo;
    public int richLevel;
    public long addTime;
}
