/*
 * Callbacks for the outcome of one gift send. The intercept outcome has a default, so implementers
 * need only the three required methods.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.logic;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * 一次送礼的结果：成功、取消、被拦下、失败
 */
public interface GiftSendCallback {

    void onSendSuccess(GiftDO giftDO);

    void onSendCancel(GiftDO giftDO);

    void onSendFail(GiftDO giftDO);

    /** 送礼被拦下（不满足送礼条件），未发出请求 */
    default void onSendIntercept(GiftDO giftDO) {
    }

    /** onSendIntercept 的另一名字 */
    default void onSendBlocked(GiftDO giftDO) {
        // This delegates to onSendIntercept, so implementers override onSendIntercept and both
        // names reach the same code. The default for it does nothing.
        onSendIntercept(giftDO);
    }
}
