/*
 * Holds one stage of a task: its text, coin amount, status, reward text, reward type and an
 * optional nested Ext with an int target. Every member is read-only in this class and exposed only
 * through getters.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 任务步骤列表项实体类
 */
public class TaskCenterTaskStageEntity implements BaseEntity {

    //步骤名称
    private String text = "";

    //步骤奖励值
    private int coinNum;

    //步骤完成状态
    private int status;

    //步骤奖励：数额、类型与达成条件
    private String reward = "";

    private int rewardType;

    /**
     * Has no initializer, so getExt on a new object returns null and callers must check it before
     * calling getTarget.
     */
    private Ext ext;

    public String getText() {
        return text;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getStatus() {
        return status;
    }

    public String getReward() {
        return reward;
    }

    public int getRewardType() {
        return rewardType;
    }

    public Ext getExt() {
        return ext;
    }

    /** 步骤的达成条件，target 为目标值（如观看时长） */
    public static class Ext implements BaseEntity {
        private int target;

        public int getTarget() {
            return target;
        }
    }
}
