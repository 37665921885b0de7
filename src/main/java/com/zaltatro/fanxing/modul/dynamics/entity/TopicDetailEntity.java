package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of the topic query by its text (TopicQueryApi.queryTopic).
 */
public class TopicDetailEntity implements BaseEntity {
}
