package com.zaltatro.fanxing.allinone.watch.gift.agent;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.BatchGiftSendResult;
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.GiftSendResult;

/**
 * Receives send outcomes: onGiftSend reports one GiftDto with its GiftSendResult, and
 * onGiftBatchSend reports a whole GiftDtoBatch with the GiftTarget it went to and a
 * BatchGiftSendResult.
 */
public interface GiftSendCallback {
    /**
     * 礼物发送回调
     */
    void onGiftSend(GiftDto gift, GiftSendResult result);

    /**
     * 批量送礼发送回调
     */
    void onGiftBatchSend(GiftDtoBatch batch, GiftTarget giftTarget, BatchGiftSendResult result);
}
