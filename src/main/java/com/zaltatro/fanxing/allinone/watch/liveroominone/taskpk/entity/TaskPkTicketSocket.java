/*
 * Only public fields and no logic; ids and scores arrive as given, with nothing checked or clamped
 * here.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK的加分消息（socket 305102）的 content：哪个任务、加给哪位主播（toKid）、加了多少和加后的总分。
 */
public class TaskPkTicketSocket implements BaseEntity {
    public String taskPkDetailId;
    public long toKid;
    public long addScore;
    public long totalScore;
    public String extraTips;
}
