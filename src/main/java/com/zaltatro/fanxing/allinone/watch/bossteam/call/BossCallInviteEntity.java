package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * A boss team's invite to the user (push 6001002): the team, the invite and the manager who sent it.
 */
public class BossCallInviteEntity implements BaseEntity, Serializable {
    public long bossGroupId;
    public String bossGroupName = "";
    public String inviteId = "";
    public long managerKugouId;
    public long managerUserId;
    public String managerNickname = "";
    public int managerRichLevel;
    public int managerRole;
    public int arliveRichLevel;
}
