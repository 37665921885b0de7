package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of adding a topic (TopicApi.addTopic); the caller needs only that it succeeded.
 */
public class DynamicTopicAddEntity implements BaseEntity {
}
