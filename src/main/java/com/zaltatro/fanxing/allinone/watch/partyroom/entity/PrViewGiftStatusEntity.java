package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The follow gift of the party room as a logged-in user sees it (UserViewGiftProtocol.getViewGiftInfo). No caller reads a member yet.
 */
public class PrViewGiftStatusEntity implements BaseEntity {
}
