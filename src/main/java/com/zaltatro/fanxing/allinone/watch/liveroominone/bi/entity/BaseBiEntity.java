package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 进房埋点实体的基类：上报时整个对象转成 JSON。
 */
public class BaseBiEntity implements BaseEntity {
}
