package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One member's answers to the boss team's calls: who, and the share of calls answered (percent),
 * in all, while online and while not online.
 */
public class TeamSummaryEntity implements BaseEntity {
    public long kugouId;
    public String nickName = "";
    public int responseRate;
    public int onlineResponseRate;
    public int offlineResponseRate;
}
