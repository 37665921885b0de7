package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the followed anchors: the anchors, the recommended rooms shown beside them, the
 * totals, and whether the server has a further page (hasNext 1).
 */
public class FollowInfoList implements BaseResponse {
    public List<CategoryAnchorInfo> list = new ArrayList<>();
    public List<CategoryAnchorInfo> roomInfo = new ArrayList<>();
    public int total;
    public int totalLiveCount;
    public int hasNext;

    public boolean hasNextPage() {
        return hasNext == 1;
    }
}
