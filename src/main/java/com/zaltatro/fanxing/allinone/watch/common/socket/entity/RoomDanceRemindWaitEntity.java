/*
 * Reminder payload for a waiting dance order, with a String order id, two ids, reward coins and a
 * remark.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RoomDanceRemindWaitEntity implements BaseEntity {
    public String orderId;
    public long starKugouId;
    public long kugouId;
    public long rewardCoin;
    public String remark;
}
