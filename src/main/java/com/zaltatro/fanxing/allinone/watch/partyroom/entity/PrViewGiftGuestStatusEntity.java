package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The follow gift of the party room as a guest sees it (UserViewGiftProtocol.getViewGiftInfoByNoLogin). No caller reads a member yet.
 */
public class PrViewGiftGuestStatusEntity implements BaseEntity {
}
