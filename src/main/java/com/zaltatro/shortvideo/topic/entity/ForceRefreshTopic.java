/*
 * Empty BaseEntity type whose only information is its class.
 */
package com.zaltatro.shortvideo.topic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ForceRefreshTopic implements BaseEntity {
}
