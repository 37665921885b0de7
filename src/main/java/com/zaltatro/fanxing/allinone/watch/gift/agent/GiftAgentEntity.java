package com.zaltatro.fanxing.allinone.watch.gift.agent;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A gift handed to the room's gift view through the gift agent (GiftView.showGiftAgent).
 */
public class GiftAgentEntity implements BaseEntity {
}
