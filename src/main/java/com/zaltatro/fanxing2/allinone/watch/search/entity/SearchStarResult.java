package com.zaltatro.fanxing2.allinone.watch.search.entity;

import java.util.List;

/**
 * One page of the star search: the anchors, whether another page follows, and the total count.
 */
public class SearchStarResult extends SearchLiveResult {
    public int total;
    public boolean hasNext;
    public List<StarEntity> starList;

    @Override
    public boolean isEmpty() {
        return starList == null || starList.isEmpty();
    }
}
