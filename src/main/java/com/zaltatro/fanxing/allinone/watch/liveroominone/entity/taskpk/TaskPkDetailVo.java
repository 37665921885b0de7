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
}
