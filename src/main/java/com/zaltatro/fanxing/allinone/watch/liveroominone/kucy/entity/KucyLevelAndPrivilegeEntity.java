package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * The kucy levels and their privileges: the rich levels' table and, per level, its privileges.
 */
public class KucyLevelAndPrivilegeEntity implements BaseEntity {
    public KucyRichLevelEntity richLevel;
    public ArrayList<KucyPrivilegeDescEntity> privilege;
}
