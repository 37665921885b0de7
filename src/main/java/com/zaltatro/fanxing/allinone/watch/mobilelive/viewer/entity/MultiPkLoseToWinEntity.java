package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A clan turned a lost multi-PK round into a win (room socket 400702).
 */
public class MultiPkLoseToWinEntity implements BaseEntity {
    public long clanId;
    public String clanName = "";
    public String clanLogo = "";
}
