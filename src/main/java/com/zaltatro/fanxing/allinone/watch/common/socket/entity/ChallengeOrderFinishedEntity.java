/*
 * Plain holder for a finished reward challenge: the order, kugouId and starKugouId, a nickname, a
 * title and a type code, with both strings defaulting to "".
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A reward challenge was completed (room socket 400404).
 */
public class ChallengeOrderFinishedEntity implements BaseEntity {
    public long orderId;
    public long kugouId;
    public long starKugouId;
    public String nickName = "";
    public String title = "";
    public int type;
}
