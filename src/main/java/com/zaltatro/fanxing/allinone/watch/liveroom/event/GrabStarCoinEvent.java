package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 抢星币的弹框打开：关注提醒让位给它。
 */
public class GrabStarCoinEvent {
}
