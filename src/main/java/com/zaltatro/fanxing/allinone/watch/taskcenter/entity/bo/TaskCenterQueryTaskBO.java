/*
 * Holds one query parameter, the integer entrance type that tells from which entry point the task
 * screen was opened, with a plain getter and setter.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description 任务中心查询任务的BO对象
 */
public class TaskCenterQueryTaskBO implements BaseEntity {

    // 哪个入口进入任务界面
    private int entranceType;

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

}
