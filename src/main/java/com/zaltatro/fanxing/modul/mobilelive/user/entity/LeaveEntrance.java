/*
 * Holds a leave limit time and a gray-user flag, read through getters.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LeaveEntrance implements BaseEntity {
    private long leaveLimitTime;
    /**
     * 是否为灰度用户
     */
    private boolean gray;

    public long getLeaveLimitTime() {
        return leaveLimitTime;
    }

    public void setLeaveLimitTime(long leaveLimitTime) {
        this.leaveLimitTime = leaveLimitTime;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
    }
}
