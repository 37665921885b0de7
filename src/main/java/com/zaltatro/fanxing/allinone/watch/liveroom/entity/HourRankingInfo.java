package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Where a star's room stands on the hour ranking now: its place (0 when it is not on the list) and
 * the name of the ranking it stands on.
 */
public class HourRankingInfo implements BaseResponse {
    public int rank;
    public String rankName;
}
