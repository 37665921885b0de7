/*
 * Wraps a single sign-in task reference, set once in the constructor and returned by getTask;
 * getSignTaskVO builds a new one on each call and stores a null task as given.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

/**
 * Description 签到任务VO对象，包含在滑动项容器中的签到任务项VO
 */
public class TaskCenterSlideSignTaskVO implements BaseEntity {

    // 签到任务VO对象持有的签到任务对象
    private TaskCenterTaskEntity signTask = null;

    public TaskCenterSlideSignTaskVO(TaskCenterTaskEntity signTask) {
        this.signTask = signTask;
    }

    public TaskCenterTaskEntity getTask() {
        return signTask;
    }
}
