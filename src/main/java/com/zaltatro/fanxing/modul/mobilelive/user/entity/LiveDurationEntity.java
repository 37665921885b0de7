/*
 * Plain record of one live session's device code, begin and end times, and duration.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 直播时长信息
 */
public class LiveDurationEntity implements BaseEntity {
    /**
     * Defaults to the MOBILE code, 2, until it is overwritten.
     */
    public int dev = Dev.MOBILE.getValue();
    public long beginTime;
    public long endTime;
    public long duration;//持续的时间
}
