/*
 * Plain data holder with public fields; the two strings default to empty rather than null, and the
 * ids default to 0.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 我的一个关系：对方（发起人）的酷狗ID、房间和昵称，以及关系快到期时的提示。
 */
public class RelationshipEntity implements BaseEntity {
    public long intiKugouId;
    public long intiRoomId;
    public String intiNickName = "";
    public String relationExpTips = "";
}
