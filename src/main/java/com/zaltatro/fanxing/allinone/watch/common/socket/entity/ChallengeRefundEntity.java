package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A reward challenge was refunded (room socket 400402), with the texts shown to the user and to
 * the star.
 */
public class ChallengeRefundEntity implements BaseEntity {
    public long orderId;
    public long kugouId;
    public long starKugouId;
    public int type;
    public String userMsg = "";
    public String starMsg = "";
}
