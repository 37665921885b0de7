package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;

import java.util.List;

/**
 * One page of the topic search: the topics, whether another page follows, and the total count.
 */
public class SearchTopicResult extends SearchLiveResult {
    public int count;
    public boolean hasNext;
    public List<TopicItemEntity> list;

    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
