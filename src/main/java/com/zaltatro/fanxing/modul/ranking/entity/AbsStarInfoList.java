/*
 * Holds a list of AbsStarInfo rank entries together with a long updateTime value for that list.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class AbsStarInfoList implements BaseEntity {
    public List<AbsStarInfo> rankList;
    public long updateTime;
}
