/*
 * Read-only holder of the login guide award: a page URL, null until filled, and an activity aid, 0
 * until filled.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 引导登录的奖励：领奖页地址与活动 aid
 */
public class GuideLoginAwardInfo implements BaseEntity {

    private String pageUrl;
    private int aid;

    public String getPageUrl() {
        return pageUrl;
    }

    public int getAid() {
        return aid;
    }
}
