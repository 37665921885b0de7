package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 观众在房间里送出了礼物。
 */
public class GiftEvent {
}
