package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * One page of the stars that the follow guide recommends, and whether another page follows.
 */
public class HomeGuideEntity implements BaseEntity {
    public List<HomeGuideStarEntity> list;
    public int hasNext;
    public String uiType = "";
    public HomeGuidConfigEntity config;

    public boolean hasNextPage() {
        return hasNext == 1;
    }
}
