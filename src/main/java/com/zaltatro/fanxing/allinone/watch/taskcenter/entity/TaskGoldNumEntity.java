/*
 * Holds two long counters, the current coin balance and the amount earned today, each read and
 * written independently through plain accessors and each defaulting to 0.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Description 任务中心钻石/金币数量、今日赚取实体类
 */
public class TaskGoldNumEntity implements BaseResponse {

    // 钻石/金币余额
    private long balance;

    // 今日赚取钻石/金币
    private long todayEarn;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getTodayEarn() {
        return todayEarn;
    }

    public void setTodayEarn(long todayEarn) {
        this.todayEarn = todayEarn;
    }
}
