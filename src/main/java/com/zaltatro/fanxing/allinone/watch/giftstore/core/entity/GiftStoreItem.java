package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An item of the gift store that the room's gift panel shows or hides.
 */
public class GiftStoreItem implements BaseEntity {
}
