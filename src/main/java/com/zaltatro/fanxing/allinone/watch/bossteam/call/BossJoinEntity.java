package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A user's joining a boss team (push 6001003): who joined, the team and its master.
 */
public class BossJoinEntity implements BaseEntity {
    public long kugouId;
    public long bossGroupId;
    public String bossGroupName = "";
    public String masterNickname = "";
}
