/*
 * Refund payload for a dance order: an int type, a String order id, two ids and separate user and
 * star messages that default to "".
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RoomDanceRefundEntity implements BaseEntity {
    public int type;
    public String orderId;
    public long starKugouId;
    public long kugouId;
    public String userMsg = "";
    public String starMsg = "";
}
