/*
 * Holds a singer's level, duration, hot and nextHot values, with plain getters and setters. Its
 * one derived check is isSinger, which is true for any level above 0. It implements Serializable
 * as well as BaseResponse, so it can also go through Java serialization.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.io.Serializable;

/**
 * 歌手认证的扩展信息：歌手等级、已认证天数、当前热度和升到下一级所需热度。
 */
public class SingerExtEntity implements BaseResponse, Serializable {
    private int level;// 0 不是歌手
    private int duration;
    private long hot;
    private long nextHot;

    public boolean isSinger() {
        // A level of 0 (the default) or any negative value means not a singer; for example, level
        // 3 gives true.
        return level > 0;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public long getNextHot() {
        return nextHot;
    }

    public void setNextHot(long nextHot) {
        this.nextHot = nextHot;
    }
}
