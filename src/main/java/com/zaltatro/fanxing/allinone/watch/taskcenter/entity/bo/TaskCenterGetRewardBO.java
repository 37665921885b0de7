/*
 * Describes a single reward claim: the entrance the task was clicked from, the task id, whether it
 * is a sign-in task and the source the task center was entered from. Each setter returns the same
 * object, so a request can be built in one chained expression such as new
 * TaskCenterGetRewardBO().setTaskId(id).setSign(false).setEntranceType(type).
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 任务中心任务点击进行领取奖励的BO对象
 */
public class TaskCenterGetRewardBO implements BaseEntity {

    // 点击的任务所在的入口类型
    private int entranceType;

    //任务Id
    private long taskId;

    //是否是签到任务
    private boolean isSign;

    // 进入任务中心的来源（TaskCenterConstant.EnterTaskCenterSource）
    private int enterSource;

    // Get and Set
    ////////////////////////////////////////////////////////////////////////////////////////////
    public int getEntranceType() {
        return entranceType;
    }

    public TaskCenterGetRewardBO setEntranceType(int entranceType) {
        this.entranceType = entranceType;
        return this;
    }

    public long getTaskId() {
        return taskId;
    }

    public TaskCenterGetRewardBO setTaskId(long taskId) {
        this.taskId = taskId;
        return this;
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * The field isSign is assigned without a this qualifier because the parameter is named sign,
     * so the names do not clash.
     */
    public TaskCenterGetRewardBO setSign(boolean sign) {
        isSign = sign;
        return this;
    }

    public TaskCenterGetRewardBO setEnterSource(int enterSource) {
        this.enterSource = enterSource;
        return this;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
}
