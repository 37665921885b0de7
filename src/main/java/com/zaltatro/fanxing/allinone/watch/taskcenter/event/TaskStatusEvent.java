package com.zaltatro.fanxing.allinone.watch.taskcenter.event;

/**
 * Posted when a task of the given reward type changes its status (1: the reward video task is done).
 */
public class TaskStatusEvent {
    public final int rewardType;
    public final int status;

    public TaskStatusEvent(int rewardType, int status) {
        this.rewardType = rewardType;
        this.status = status;
    }
}
