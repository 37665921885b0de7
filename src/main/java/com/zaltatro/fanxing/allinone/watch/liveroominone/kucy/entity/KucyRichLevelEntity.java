package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The rich levels' table: its two description lines and the levels with the rich value each needs.
 */
public class KucyRichLevelEntity implements BaseEntity {
    public String upDesc;
    public String downDesc;
    public List<KucyUserLevelEntity> levelList;
}
