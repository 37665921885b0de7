package com.zaltatro.fanxing.allinone.watch.intimacy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One user of a star's intimacy list (Gson): who it is, the intimacy level and plate with the
 * user's place on the list, and the user's guard and rich levels.
 */
public class IntimacyEntity implements BaseEntity {
    public long kugouId;
    public long userId;
    public String nickName = "";
    public String userLogo = "";
    public int richLevel;
    public int arliveRichLevel;
    public int mysticStatus;
    public int intimacyLevel;
    public String plateName = "";
    public int rank;
    /** 1: the user is the star's guard. */
    public int isGuard;
    /** 1: the user is the star's little guard. */
    public int isLittleGuard;
    /** 1: the guard is paid by the year. */
    public int annualFee;

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return userLogo;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getArliveRichLevel() {
        return arliveRichLevel;
    }

    public int getMysticStatus() {
        return mysticStatus;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getRank() {
        return rank;
    }

    public boolean isGuard() {
        return isGuard == 1;
    }

    public boolean isLittleGuard() {
        return isLittleGuard == 1;
    }

    public int getAnnualFee() {
        return annualFee;
    }
}
