package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One tab of the discover page's hot video tab list: the channel id that the short video page is
 * opened with, and its title.
 */
public class TabListEntity implements BaseEntity {

    private int tab;
    private String name;

    public int getTab() {
        return tab;
    }

    public String getName() {
        return name;
    }
}
