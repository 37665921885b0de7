/*
 * Read-only topic record with an id, a count, a type and a name, exposed through getters.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileLiveTopicEntity implements BaseEntity {
    private long id;
    private int num;
    private int type;// 0:热门
    private String name;

    public long getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Type 0 marks a hot topic; any other type gives false. getName can return null when no name
     * was filled in.
     */
    public boolean isHot() {
        return type == 0;
    }
}
