/*
 * Holds one recommended anchor as values read through getters, except the subscribe flag, which a
 * caller can change through setIsHasSubscribe; all text fields start empty rather than null, and
 * counts and status start at 0.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An anchor recommended after registration: who, where, what is sung now, and whether the user
 * follows (subscribes to) the anchor. Status 0 is offline.
 */
public class RegisterRecommendedInfo implements BaseEntity {
    private String nickName = "";
    private String songName = "";
    private String cityCode = "";
    private String cityName = "";
    private String imgPath = "";
    private String photoPath = "";
    private int fansCount;
    private int isHasSubscribe;
    private int status;

    /**
     * Only status 0 counts as offline; any other value, such as 1 or -1, reports the anchor as not
     * offline.
     */
    public boolean isOffLine() {
        return status == 0;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSongName() {
        return songName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getIsHasSubscribe() {
        return isHasSubscribe;
    }

    public void setIsHasSubscribe(int isHasSubscribe) {
        this.isHasSubscribe = isHasSubscribe;
    }
}
