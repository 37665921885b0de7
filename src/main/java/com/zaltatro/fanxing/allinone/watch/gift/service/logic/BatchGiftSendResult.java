package com.zaltatro.fanxing.allinone.watch.gift.service.logic;

/**
 * 批量送礼的结果，由 GiftSendCallback.onGiftBatchSend 带回
 */
public class BatchGiftSendResult {
}
