package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer to drawing the follow gift (UserViewGiftProtocol.drawViewGift). No caller reads a member yet.
 */
public class PrViewDrawGiftEntity implements BaseEntity {
}
