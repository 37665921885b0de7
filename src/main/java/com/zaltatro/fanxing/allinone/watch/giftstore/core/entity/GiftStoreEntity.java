package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A gift of the gift store as the room's gift view shows or removes it.
 */
public class GiftStoreEntity implements BaseEntity {
}
