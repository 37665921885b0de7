package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A conference card of a category list: the clan, and whether its rank badge shows (1).
 */
public class ConferenceCategoryInfo implements BaseResponse {
    public ConferenceListEntity.ConferenceEntity conferenceEntity;
    public int isShowClanRankBadge;
}
