package com.zaltatro.fanxing.modul.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Answer of the coin-not-enough request: type 1 points at the task that earns the coins (taskId);
 * message, when not empty, replaces the default hint.
 */
public class TaskCenterCoinNotEnoughResult implements BaseResponse {
    private int type;
    private long taskId;
    private String message;

    public int getType() {
        return type;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getMessage() {
        return message;
    }
}
