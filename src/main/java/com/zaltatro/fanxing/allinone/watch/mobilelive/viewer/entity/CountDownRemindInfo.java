/*
 * A countdown reminder: the end time and whether charging is offered, read through the two
 * getters.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 倒计时提醒：到 endTime（毫秒时间戳）结束；charge 为 true 时提示里带上可以充值。
 */
public class CountDownRemindInfo implements BaseEntity {
    public long endTime;
    public boolean charge;

    public long getEndTime() {
        return endTime;
    }

    public boolean canCharge() {
        return charge;
    }
}
