package com.zaltatro.fanxing.allinone.common.user.entity;

/** A user as the profile pages show it. */
public class UserProfileEntity extends UserEntity {

    /** The kugou id as the profile prints it. */
    public String getKugouIdText() {
        return String.valueOf(kugouId);
    }
}
