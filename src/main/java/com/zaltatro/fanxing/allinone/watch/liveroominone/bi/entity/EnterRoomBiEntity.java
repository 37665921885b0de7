package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 点击进房的埋点实体。
 */
public class EnterRoomBiEntity extends BaseBiEntity {
}
