/*
 * Several receivers of one gift send, with one GiftDO per receiver.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.common.entity;

import java.util.List;

/**
 * 一次送给多位收礼人的礼物：每位收礼人一个 GiftDO，第一个提供礼物和房间。
 */
public class GiftDOList {
    public List<GiftDO> giftDos;
}
