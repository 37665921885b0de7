package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 入驻评估主题的内容：主题 id、名称和提示（KucyDataCache 缓存）。
 */
public class KucyEvaluationTopicInfoEntity implements BaseEntity {
}
