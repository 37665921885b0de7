package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK的信息：当前进行中的任务。
 */
public class TaskPkInfo implements BaseEntity {
    public TaskPkDetailVo currentTask;
    public TaskPkMainVo taskPkMainVO;
}
