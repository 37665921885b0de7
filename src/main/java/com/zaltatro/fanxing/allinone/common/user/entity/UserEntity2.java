package com.zaltatro.fanxing.allinone.common.user.entity;

/** The logged-in user that the session holds. */
public class UserEntity2 extends UserProfileEntity {
    public MysticInfo mysticInfo;
    public int starCard;
    public int cloak;
    public boolean flagged;

    /** A placeholder user, used while logged in and the profile is not loaded yet. */
    public static UserEntity2 createDefault() {
        return new UserEntity2();
    }

    public MysticInfo getMysticInfo() {
        return mysticInfo;
    }

    public int getStarCard() {
        return starCard;
    }

    public void setCloak(int cloak) {
        this.cloak = cloak;
    }

    public boolean isVip() {
        return vip > 0;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public LoginUserInfo getLoginInfo() {
        return getLoginUserInfo();
    }

    public ExtUserInfo getExtInfo() {
        return getExtUserInfo();
    }

    /** The login part of this user: the stored one, or one made from the profile fields. */
    public LoginUserInfo toLoginUserInfo() {
        if (loginUserInfo != null) {
            return loginUserInfo;
        }
        LoginUserInfo info = new LoginUserInfo();
        info.kugouId = kugouId;
        info.nickName = nickName;
        info.userLogo = userLogo;
        info.starLevel = starLevel;
        info.fansCount = fansCount;
        return info;
    }

    /** The mystery-man (hidden identity) settings of the user. */
    public static class MysticInfo implements java.io.Serializable {
        public int mysticStatus;
        public int starvipLevel;
        public int starvipType;
        public String mysticNickName = "";
        public String mysticUserLogo = "";

        public int getMysticStatus() {
            return mysticStatus;
        }

        public int getStarvipLevel() {
            return starvipLevel;
        }

        public int getStarvipType() {
            return starvipType;
        }

        public String getMysticNickName() {
            return mysticNickName;
        }

        public String getMysticUserLogo() {
            return mysticUserLogo;
        }
    }
}
