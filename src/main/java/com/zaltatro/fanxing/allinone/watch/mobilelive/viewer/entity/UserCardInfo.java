/*
 * User card data: the ids, rich level and nickname, plus ext data in text or byte form; isSender
 * marks the message's sender.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户卡片的信息
 */
public class UserCardInfo implements BaseEntity {
    public long userId;
    public long kugouId;
    public int richLevel;
    public String nickName;
    public String extStr;
    /**
     * Raw bytes, unlike the ByteString that MobileSocketEntity uses for its own ext data.
     */
    public byte[] extByteString;
    /** 1 为消息的发送者 */
    public int isSender;
}
