package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The pages of a game category's promotion banner.
 */
public class PromotionBannerInfo implements BaseResponse {
    public List<PromotionEntity> promotionList;
}
