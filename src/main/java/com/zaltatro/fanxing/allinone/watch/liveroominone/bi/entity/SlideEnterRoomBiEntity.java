package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 滑动进房的埋点实体。
 */
public class SlideEnterRoomBiEntity extends BaseBiEntity {
}
