package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * 关注提醒弹框里显示的用户名片，由主播名片或用户资料填入。
 */
public class UserInfoCardEntity {
    public long userId;
    public long kugouId;
    public String logoUrl = "";
    public String nickName = "";
    public int richLevel;
    public int starLevel;
    public int sex;
    public String authTag = "";
    public int isWeiboBigV;
    public String weiboNickName = "";
    public String location = "";
    public int picCount;
    public int videoCount;
    public int fansCount;
    public int roomId;

    public long getKugouId() {
        return kugouId;
    }

    /** Empties the card before another user's card is loaded into it. */
    public void clear() {
        userId = 0;
        kugouId = 0;
        logoUrl = "";
        nickName = "";
        richLevel = 0;
        starLevel = 0;
        sex = 0;
        authTag = "";
        isWeiboBigV = 0;
        weiboNickName = "";
        location = "";
        picCount = 0;
        videoCount = 0;
        fansCount = 0;
        roomId = 0;
    }
}
