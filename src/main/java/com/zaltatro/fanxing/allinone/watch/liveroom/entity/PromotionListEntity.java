package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 礼物栏的商品推荐列表
 */
public class PromotionListEntity implements BaseResponse {

    /** 推荐到某个礼物上的商品 */
    public static class PromotionEntity implements BaseResponse {
    }
}
