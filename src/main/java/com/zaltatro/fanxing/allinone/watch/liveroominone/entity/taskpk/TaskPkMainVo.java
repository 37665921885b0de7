package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 任务PK的双方：红方与蓝方的房间和用户，以及连麦用的频道；PK的任务、各方赢的任务数、总结果和MVP阶段。
 */
public class TaskPkMainVo implements BaseEntity {
    public int redRid;
    public int blueRid;
    public long redUid;
    public long blueUid;
    public long streamChannelId;
    /** The two stars' kugou ids and logos. */
    public long redKid;
    public long blueKid;
    public String redLogo;
    public String blueLogo;
    /** The PK's tasks and their count. */
    public List<TaskPkDetailVo> detailVOList;
    public int taskSize;
    /** The tasks each side has won. */
    public int redWins;
    public int blueWins;
    /** The PK's result: 1 the red side won, 2 the blue side, 0 not yet decided. */
    public int totalResult;
    /** The MVP stage (after the tasks): its start and end, in the time of the info's nowTime; 1 while it counts down. */
    public long mvpBeginTime;
    public long mvpEndTime;
    public int status;

    public boolean hasTotalResult() {
        return totalResult == 1 || totalResult == 2;
    }

    public boolean isRedWinTotalPk() {
        return totalResult == 1;
    }

    public boolean isBlueWinTotalPk() {
        return totalResult == 2;
    }
}
