/*
 * One day of a sign task as parsed from the server, read by SignTaskUtils.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 签到任务里的一天：当天奖励的金币数、签到状态，以及看广告多领一份时的广告任务 id（0 为没有）。
 */
public class TaskCenterSignEntity implements BaseEntity {

    private long adTaskId;
    /**
     * SignTaskUtils counts a day as signed only when this is 1.
     */
    private int status;
    /**
     * Shown on unsigned days of the calendar.
     */
    private int coinNum;

    public long getAdTaskId() {
        return adTaskId;
    }

    public void setAdTaskId(long adTaskId) {
        this.adTaskId = adTaskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoinNum() {
        return coinNum;
    }
}
