/*
 * Pairs a daily task with its index in the source list, both fixed in the constructor and exposed
 * through getters; getDayTaskVOList in the slide data entity creates these with indexes counting
 * up from 0.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

/**
 * Description 每日任务VO对象，包含在滑动项容器中的日常任务项VO
 */
public class TaskCenterSlideDayTaskVO implements BaseEntity {

    // 每日任务VO持有的每日任务对象
    private TaskCenterTaskEntity dayTask = null;

    // 每日任务VO持有的每日任务对象在列表中的索引
    private int taskIndex;

    public TaskCenterSlideDayTaskVO(TaskCenterTaskEntity dayTask, int taskIndex) {
        this.dayTask = dayTask;
        this.taskIndex = taskIndex;
    }

    public TaskCenterTaskEntity getTask() {
        return dayTask;
    }

    public int getTaskIndex() {
        return taskIndex;
    }
}
