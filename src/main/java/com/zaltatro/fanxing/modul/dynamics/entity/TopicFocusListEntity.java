package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of topics (followed topics, or the hot topics) and whether another page follows.
 */
public class TopicFocusListEntity implements BaseEntity {
    private boolean hasNext;
    private List<TopicItemEntity> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<TopicItemEntity> getList() {
        return list;
    }
}
