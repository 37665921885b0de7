package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A group of gift store items that the room's gift panel shows.
 */
public class GiftStoreGroup implements BaseEntity {
}
