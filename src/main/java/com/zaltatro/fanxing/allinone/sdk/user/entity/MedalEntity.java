package com.zaltatro.fanxing.allinone.sdk.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A medal of a user: medallight 1 when it is lit.
 */
public class MedalEntity implements BaseEntity {

    public long medalId;
    public String medalName = "";
    public String imgUrl = "";
    public int medallight;

    public String getMedalUrl() {
        return imgUrl;
    }
}
