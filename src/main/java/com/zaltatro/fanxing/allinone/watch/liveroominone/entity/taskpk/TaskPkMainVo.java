package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 任务PK的双方：红方与蓝方的房间和用户，以及连麦用的频道。
 */
public class TaskPkMainVo implements BaseEntity {
    public int redRid;
    public int blueRid;
    public long redUid;
    public long blueUid;
    public long streamChannelId;
}
