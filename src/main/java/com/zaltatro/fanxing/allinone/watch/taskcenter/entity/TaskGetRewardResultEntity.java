/*
 * Carries the outcome of claiming a task reward: a toast message, the reward type and reward text,
 * the task involved and the claim request object. String fields start as empty strings and object
 * fields as null, so each getter returns that default until a value is assigned.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;

/**
 * Description 点击任务后领取结果实体
 */
public class TaskGetRewardResultEntity implements BaseResponse {

    // 弹出toast提示语句
    private String toast = "";

    // 奖励类型，1 为现金
    private int rewardType;

    // 领到的奖励（如签到弹窗里的金币算式）
    private String reward = "";

    // 任务实体TaskCenterTaskEntity对象
    private TaskCenterTaskEntity task = null;

    // 任务点击奖励进行后的BO对象
    private TaskCenterGetRewardBO taskGetRewardBo = null;

    // Get And Set
    ////////////////////////////////////////////////////////////////////////////
    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * rewardType and reward have getters but no setters in this class; with nothing assigned, this
     * returns 0 and getReward returns an empty string.
     */
    public int getRewardType() {
        return rewardType;
    }

    public String getReward() {
        return reward;
    }

    public TaskCenterTaskEntity getTask() {
        return task;
    }

    public void setTask(TaskCenterTaskEntity task) {
        this.task = task;
    }

    public TaskCenterGetRewardBO getTaskGetRewardBo() {
        return taskGetRewardBo;
    }

    public void setTaskGetRewardBo(TaskCenterGetRewardBO taskGetRewardBo) {
        this.taskGetRewardBo = taskGetRewardBo;
    }
    ////////////////////////////////////////////////////////////////////////////
}
