/*
 * Pairs a level number with that level's privilege list; both fields are public, and the list is
 * null until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The privileges of one rich level.
 */
public class KucyPrivilegeDescEntity implements BaseEntity {
    public int arliveRichLevel;
    public List<KucyPrivilegeEntity> privilegeList;
}
