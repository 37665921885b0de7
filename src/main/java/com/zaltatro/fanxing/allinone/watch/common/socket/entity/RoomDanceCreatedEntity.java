/*
 * Payload for a created dance order: a String order id, star and user ids, reward coins, remark,
 * nickname and rich level.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RoomDanceCreatedEntity implements BaseEntity {
    public String orderId;
    public long starKugouId;
    public long kugouId;
    public long rewardCoin;
    public String remark;
    public String nickName;
    public int richLevel;
}
