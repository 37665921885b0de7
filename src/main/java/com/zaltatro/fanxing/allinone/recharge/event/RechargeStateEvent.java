package com.zaltatro.fanxing.allinone.recharge.event;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The user's recharge state: hasRecharge 1 when the user has recharged, 0 when not; hasGiftBag
 * 1 when a gift bag is offered at activityUrl, 0 when not, 3 once it is known that none will be,
 * 2 when unknown.
 */
public class RechargeStateEvent implements BaseResponse {

    public int hasRecharge;
    public int hasGiftBag;
    public String activityUrl;
}
