/*
 * Holds one user's card as mutable public fields plus a private bossGroup, and is built to be
 * reused. clear puts every field back to its starting value, so nothing from one user's card
 * carries over to the next. The string fields start as "" and clear resets them to "", so a
 * cleared card returns empty strings rather than null. isVirtualAccount turns the int flag into a
 * boolean.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;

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
    /** The user is a manager of the room. */
    public boolean admin;
    /** 1 when the viewer follows the user. */
    public int follow;
    public int starvipType;
    public int starvipLevel;
    public int mysticStatus;
    public int borthType;
    public String birthdayStr = "";
    public String kingName = "";
    /** 1 for a virtual (kucy) account. */
    public int virtualAccount;
    private UserInfo.BossGroup bossGroup;

    public long getKugouId() {
        return kugouId;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getBorthType() {
        return borthType;
    }

    public boolean isVirtualAccount() {
        // Only 1 counts as virtual; 0 and any other value give false.
        return virtualAccount == 1;
    }

    public UserInfo.BossGroup getBossGroup() {
        return bossGroup;
    }

    public void setBossGroup(UserInfo.BossGroup bossGroup) {
        this.bossGroup = bossGroup;
    }

    /** Empties the card before another user's card is loaded into it. */
    public void clear() {
        // Any field added to the class must also be reset here, or the previous user's value would
        // show on the next card.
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
        admin = false;
        follow = 0;
        starvipType = 0;
        starvipLevel = 0;
        mysticStatus = 0;
        borthType = 0;
        birthdayStr = "";
        kingName = "";
        virtualAccount = 0;
        // bossGroup goes back to null, not to an empty object, so callers of getBossGroup must
        // check for null after a clear.
        bossGroup = null;
    }
}
