package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * A page of the stars that the room's more tab recommends, and the index the next page starts from.
 */
public class MoreSlideAnchorData implements BaseResponse {
    private List<MoreSlideTabAnchorLoginEntity> list;
    private int preIndex;

    public List<MoreSlideTabAnchorLoginEntity> getList() {
        return list;
    }

    public int getPreIndex() {
        return preIndex;
    }
}
