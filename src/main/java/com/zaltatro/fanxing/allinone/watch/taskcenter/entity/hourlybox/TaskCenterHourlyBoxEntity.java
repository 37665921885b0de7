package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The hourly box of the task center: its status (TaskCenterConstant.HourlyBoxStatus) and the
 * seconds left to wait for it and to open it.
 */
public class TaskCenterHourlyBoxEntity implements BaseEntity {

    private int status;
    private long waitingTime;
    private long availableTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public long getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(long availableTime) {
        this.availableTime = availableTime;
    }
}
