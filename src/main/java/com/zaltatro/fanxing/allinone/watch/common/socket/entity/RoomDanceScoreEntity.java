/*
 * Score payload for a dance order. Unlike the created and remind-wait entities, orderId here is a
 * long, not a String.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RoomDanceScoreEntity implements BaseEntity {
    public long orderId;
    public long starKugouId;
    public long kugouId;
    public int score;
    public String remark;
    public String nickName;
}
