/*
 * Holds the extended part of a user's profile as public fields, each readable directly and most
 * also through a getter; only mysticStatus has a setter. UserInfo keeps one in its extUserInfo
 * field, and the bossGroup field reuses UserInfo's nested BossGroup type.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

import java.io.Serializable;

/** The extended user info: nickname limits, star vip state, guard counts, singer info. */
public class ExtUserInfo implements Serializable {
    public SingerInfoEntity singerInfo;
    public int nickNameLimitSwitch;
    public int nickNameLimitStatus;
    /**
     * The two message strings and kingName start as empty text, so an instance that was never
     * filled gives its getters text rather than null.
     */
    public String nickNameLimitUIMsg = "";
    public String nickNameLimitToastMsg = "";
    /**
     * A long here, while UserInfo keeps roomId as an int.
     */
    public long roomId;
    public int mysticStatus;
    public int isLook;
    public int starvipType;
    public int starvipLevel;
    public int borthType;
    public int vip;
    public String kingName = "";
    public int guardMePlusCount;
    public int myGuardPlusCount;
    /**
     * shortRoomId, myAdminCount, managerCount, userSocialInfo and bossGroup have no getters and
     * are read as fields.
     */
    public long shortRoomId;
    public int myAdminCount;
    public int managerCount;
    public UserSocialInfo userSocialInfo;
    public UserInfo.BossGroup bossGroup;

    public SingerInfoEntity getSingerInfo() {
        return singerInfo;
    }

    public int getNickNameLimitSwitch() {
        return nickNameLimitSwitch;
    }

    public int getNickNameLimitStatus() {
        return nickNameLimitStatus;
    }

    public String getNickNameLimitUIMsg() {
        return nickNameLimitUIMsg;
    }

    public String getNickNameLimitToastMsg() {
        return nickNameLimitToastMsg;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getIsLook() {
        return isLook;
    }

    public int getMysticStatus() {
        return mysticStatus;
    }

    /**
     * The one setter here; it changes this instance in place.
     */
    public void setMysticStatus(int mysticStatus) {
        this.mysticStatus = mysticStatus;
    }

    public int getStarvipType() {
        return starvipType;
    }

    public int getStarvipLevel() {
        return starvipLevel;
    }

    public int getBorthType() {
        return borthType;
    }

    public int getVip() {
        return vip;
    }

    public String getKingName() {
        return kingName;
    }

    /** An authenticated singer has a singer id. */
    public boolean isAuthenticatedSinger() {
        // A null singerInfo or a singerId of 0 or below both give false, so callers need no null
        // check first.
        return singerInfo != null && singerInfo.singerId > 0;
    }

    public int getGuardMePlusCount() {
        return guardMePlusCount;
    }

    public int getMyGuardPlusCount() {
        return myGuardPlusCount;
    }
}
