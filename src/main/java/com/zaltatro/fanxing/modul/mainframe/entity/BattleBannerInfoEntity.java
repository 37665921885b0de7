package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The battle activity banner of the live list; a tap opens its page. */
public class BattleBannerInfoEntity implements BaseEntity {
    private String activityLinkUrl;

    public String getActivityLinkUrl() {
        return activityLinkUrl;
    }
}
