/*
 * Holds one record as read from the answer; money and title default to empty strings, and addTime
 * (in seconds, as the list adapter reads it) defaults to 0.
 */
package com.zaltatro.fanxing.modul.taskcenter.cashout;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一条提现记录。state：0 处理中，1 成功，2 失败（失败时页面显示客服入口）。
 */
public class CashOutDetailEntity implements BaseEntity {
    private String money = "";
    private String title = "";
    private long addTime;
    private int state;

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getState() {
        return state;
    }
}
