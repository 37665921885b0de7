package com.zaltatro.fanxing.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

/**
 * A room of an official recommend slot: a list room card (Gson).
 */
public class OfficialRecommendEntity extends CategoryBaseInfo {
}
