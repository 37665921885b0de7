/*
 * Holds two ints, hasNew and interval, read through plain getters and setters. The fields have no
 * access modifier, so same-package code can also set them directly.
 */
package com.zaltatro.fanxing.modul.square.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucyFollowNewEntity implements BaseEntity {
    /**
     * 是否有新更新，0为无，1有
     */
    int hasNew;
    /**
     * 轮询间隔，大于0有效
     */
    int interval;

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
