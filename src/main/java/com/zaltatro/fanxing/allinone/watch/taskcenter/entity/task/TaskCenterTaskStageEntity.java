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

    /**
     * There are no setters; the fields keep their defaults, empty text and 0, unless filled
     * elsewhere.
     */
    public String getText() {
        return text;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getStatus() {
        return status;
    }
}
