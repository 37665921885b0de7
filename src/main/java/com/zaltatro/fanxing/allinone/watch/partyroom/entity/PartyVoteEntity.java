/*
 * Holds the kugou id of a seated user whose vote result this is.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 麦上一位用户的投票结果。
 */
public class PartyVoteEntity implements BaseEntity {
    public long kugouId;
}
