package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK中的一个任务；giftIdList 是逗号分隔的任务礼物ID。
 */
public class TaskPkDetailVo implements BaseEntity {
    public String giftIdList;
    /** The task's title; "%d1" in it stands for the gift image (giftUrlString). */
    public String taskTheme;
    public String giftUrlString;
    public String bonusTips;
    /** The task's id, its round (1 is the first) and the two sides' scores in it. */
    public String taskDetailId;
    public int taskRound;
    public long redScore;
    public long blueScore;
    /** The task's start and end, in the time of the info's nowTime; 1 before or while it runs, 2 once it is decided. */
    public long beginTime;
    public long endTime;
    public int pkState;
    /** A lose-to-win task (the side behind may turn the PK), with its tip. */
    public boolean isLoseToWinType;
    public String extraTips;
}
