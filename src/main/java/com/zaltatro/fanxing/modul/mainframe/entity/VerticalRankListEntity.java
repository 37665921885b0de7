package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.List;

/**
 * The vertical rank card of a category list: the rank's name, how many anchors it counts, and the
 * ranked rooms in rank order.
 */
public class VerticalRankListEntity implements BaseResponse {
    public String rankName;
    public long totalCount;
    public List<HomeRoom> list;
}
