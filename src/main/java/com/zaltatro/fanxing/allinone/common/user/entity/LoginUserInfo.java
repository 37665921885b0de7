package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

/** The part of a user that the login answer carries. */
public class LoginUserInfo implements Serializable {
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    public int starLevel;
    public int richLevel;
    public int fansCount;
    public long userId;
    public int followCount;
    public int sex;
    public int height;
    public String location = "";

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getFansCount() {
        return fansCount;
    }

    /** True while no user is loaded (no kugou id). */
    public boolean isDefault() {
        return kugouId <= 0;
    }
}
