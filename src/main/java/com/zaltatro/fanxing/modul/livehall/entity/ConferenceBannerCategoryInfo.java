package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The clan banner row of a category list.
 */
public class ConferenceBannerCategoryInfo implements BaseResponse {
    public List<ConferenceListEntity.ConferenceEntity> bannerList;
}
