package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of following or unfollowing a topic (TopicQueryApi).
 */
public class TopicFocusOnEntity implements BaseEntity {
}
