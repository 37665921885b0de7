package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK的信息：当前进行中的任务、上一个结束的任务，以及信息给出时的时间（nowTime，与任务的时间同一单位）。
 */
public class TaskPkInfo implements BaseEntity {
    public TaskPkDetailVo currentTask;
    public TaskPkDetailVo lastEndTask;
    public TaskPkMainVo taskPkMainVO;
    public long nowTime;

    /** Without its two sides the info says nothing. */
    public boolean isDataInValid() {
        return taskPkMainVO == null;
    }

    /** The MVP stage is over: the PK has ended. */
    public boolean isTaskPkEnd() {
        return taskPkMainVO != null && taskPkMainVO.mvpEndTime > 0 && nowTime >= taskPkMainVO.mvpEndTime;
    }

    public boolean isInMvpTime() {
        return taskPkMainVO != null && taskPkMainVO.mvpBeginTime > 0 && nowTime >= taskPkMainVO.mvpBeginTime;
    }

    /** The MVP stage's time left, in seconds. */
    public long getMvpTimeSeconds() {
        return taskPkMainVO != null ? Math.max(0, (taskPkMainVO.mvpEndTime - nowTime) / 1000) : 0;
    }

    /** The wins of the viewer's side (left) and of the other side (right). */
    public int getLeftWins(boolean isRedSide) {
        return taskPkMainVO == null ? 0 : isRedSide ? taskPkMainVO.redWins : taskPkMainVO.blueWins;
    }

    public int getRightWins(boolean isRedSide) {
        return taskPkMainVO == null ? 0 : isRedSide ? taskPkMainVO.blueWins : taskPkMainVO.redWins;
    }
}
