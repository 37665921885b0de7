package com.zaltatro.fanxing.allinone.watch.recommend.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * One page of a recommend list as the server answers it: the entries and whether another page
 * follows (hasNextPage 1).
 */
public class RecommendListProtocolEntity implements BaseEntity {
    private List<RecommendListUiEntity> list;
    private int hasNextPage;

    public List<RecommendListUiEntity> getList() {
        return list;
    }

    public boolean hasNextPage() {
        return hasNextPage == 1;
    }
}
