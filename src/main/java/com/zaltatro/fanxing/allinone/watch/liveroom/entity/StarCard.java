/*
 * Holds a star's card as public fields with no logic. The string fields start as empty strings and
 * the int fields start at 0 until they are filled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 主播名片：头像、昵称、等级、认证与微博信息、所在地和作品、粉丝数，以及主播的房间。
 */
public class StarCard implements BaseResponse {
    public String userLogo = "";
    public String nickName = "";
    public int richLevel;
    public int starLevel;
    public String authTag = "";
    public int isWeiboBigV;
    public String weiboNickName = "";
    public String location = "";
    public int picCount;
    public int videoCount;
    public int fansCount;
    public int roomId;
}
