/*
 * One page of followed streamers who are live. It holds the streamer list, live and total counts,
 * a next-page flag, an entry for followed streamers who are offline, and the sort options on
 * offer.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的直播主播列表实体
 */
public class LiveStarFollowListEntity implements BaseResponse {
    public List<CategoryAnchorInfo> list;
    public String newLiveTips = "";
    public int totalLiveCount;
    public int total;
    /**
     * An int flag rather than a boolean.
     */
    public int hasNextPage;

    /**
     * 主播下播状态列表
     */
    public OfflineStarEntranceEntity offlineStarEntrance;

    /* 排序方式配置 */
    public List<SortTypeConfig> sortTypeConfigs = new ArrayList<>(0);

}
