package com.zaltatro.fanxing.modul.kgdiversion.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** Whether the red packet pendant of the live list is on (enable != 0), and what it opens. */
public class KgDiversionRedPacketPendantEntity implements BaseEntity {
    private int enable;
    private String icon;
    private String url;

    public int getEnable() {
        return enable;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
