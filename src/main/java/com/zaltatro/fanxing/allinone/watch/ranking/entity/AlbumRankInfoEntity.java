/*
 * Wraps one page of the album ranking: its time window and its list of entries.
 */
package com.zaltatro.fanxing.allinone.watch.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 专辑情人榜
 */
public class AlbumRankInfoEntity implements BaseEntity {

    public long startTime;

    public long endTime;

    public List<AlbumRankInfo> list;
}
