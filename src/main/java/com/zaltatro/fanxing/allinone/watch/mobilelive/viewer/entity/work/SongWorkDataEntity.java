package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of a star's works (songs): the songs, how many there are in all, and hasNext 1 when
 * another page follows.
 */
public class SongWorkDataEntity implements BaseEntity {
    public List<SongEntity> list;
    public int totalCount;
    public int hasNext;
}
