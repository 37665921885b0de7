package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * 首充礼物已放进仓库：底部栏提示观众。
 */
public class FirstRechargeGiftEvent {
}
