package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One pairing of a guild PK's result: the red side's and the blue side's user avatars.
 */
public class GuildPkRoleEntity implements BaseEntity {
    public String redUserLogo = "";
    public String blueUserLogo = "";
}
