package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A topic the star started in the room (the answer of its publish request).
 */
public class TopicDetailsEntity implements BaseEntity {
}
