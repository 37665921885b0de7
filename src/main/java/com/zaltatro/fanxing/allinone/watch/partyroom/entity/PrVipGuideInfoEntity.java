package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 派对房VIP卡的介绍（vipcard/introduce 的返回）。
 */
public class PrVipGuideInfoEntity implements BaseResponse {
    /** 引导文字 */
    public String introduce;
    /** 引导图片 */
    public String imgUrl;
}
