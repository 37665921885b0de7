/*
 * One task group as parsed from the server: its sign flag, its tasks and an optional notice popup.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心的一组任务；signIn 为 1 时是签到组，第一个任务是签到任务
 */
public class TaskCenterGroupEntity implements BaseEntity {

    private int signIn;

    /**
     * Starts as an empty list rather than null.
     */
    private List<TaskCenterTaskEntity> taskList = new ArrayList<>();

    /** The group's notice popup; null when it has none. */
    private TaskCenterNoticeEntity notice;

    public int getSignIn() {
        return signIn;
    }

    public List<TaskCenterTaskEntity> getTaskList() {
        return taskList;
    }

    public TaskCenterNoticeEntity getNotice() {
        return notice;
    }
}
