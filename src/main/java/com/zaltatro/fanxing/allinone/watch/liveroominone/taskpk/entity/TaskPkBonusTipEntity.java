/*
 * Holds one bonus tip's text, which ObtainBonusView shows as given.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK的奖励提示：得到的奖励的说明。
 */
public class TaskPkBonusTipEntity implements BaseEntity {
    public String tips;
}
