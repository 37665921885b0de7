package com.zaltatro.fanxing.allinone.watch.gift.service.logic;

/**
 * 单次送礼的结果，由 GiftSendCallback.onGiftSend 带回
 */
public class GiftSendResult {
}
