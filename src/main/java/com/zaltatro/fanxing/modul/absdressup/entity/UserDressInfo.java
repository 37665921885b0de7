/*
 * Plain data holder for one user's dress-up, read and written through getters and setters; Part
 * exposes setters only.
 */
package com.zaltatro.fanxing.modul.absdressup.entity;

import java.util.List;

/**
 * A user's dress-up: sex, the worn clothes (one part each) and the face shape.
 */
public class UserDressInfo {
    /**
     * Key under which DressInfoManager.putDressInfo files another user's dress-up, and the key of
     * its version.
     */
    private String kugouId;
    private int sex;
    /**
     * An int flag rather than a boolean; 1 means the user has not dressed up yet.
     */
    private int isFirstTime;
    private List<Part> dresses;
    /**
     * Face shape stored as bone transforms and blend-shape weights; null when none was set.
     */
    private FAPBAvatarData fapbAvatarData;

    /** One worn piece: its id, colour and (sub)type. */
    public static class Part {
        private String id;
        private String color;
        /**
         * Type and subType are stored as given; nothing here checks their range.
         */
        private int type;
        private int subType;

        public void setId(String id) {
            this.id = id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }
    }

    public String getKugouId() {
        return kugouId;
    }

    public void setKugouId(String kugouId) {
        this.kugouId = kugouId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** 1 while the user has not dressed up yet. */
    public int getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(int isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public List<Part> getDresses() {
        return dresses;
    }

    public void setDresses(List<Part> dresses) {
        this.dresses = dresses;
    }

    public FAPBAvatarData getFapbAvatarData() {
        return fapbAvatarData;
    }

    public void setFapbAvatarData(FAPBAvatarData fapbAvatarData) {
        this.fapbAvatarData = fapbAvatarData;
    }
}
