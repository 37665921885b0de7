package com.zaltatro.allinone.watch.dynamic.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class RedPacketEvent {
    public int amount;
    public String text;
    public int position;
    public boolean showBadge, showCover;
    public boolean autoPlay;

    public static int typeOne = 1;//普通发红包
    public static int typeTwo = 2;//红包雨
    public static int typeThree = 3;//粉丝口令红包
    public static int typeFour = 4;//点赞红包
    public static int typeFive = 5;//破冰红包
    public static int typeSix = 6;//通用礼包

    public RedPacketEvent(int position, String text, int amount, boolean showBadge, boolean showCover, boolean autoPlay) {
        this.position = position;
        this.amount = amount;
        this.text = text;
        this.showBadge = showBadge;
        this.showCover = showCover;
        this.autoPlay = autoPlay;
    }

    public RedPacketEvent(int position, String text, int amount, boolean showBadge, boolean showCover) {
        // autoPlay defaults to false.
        this(position, text, amount, showBadge, showCover, false);
    }

    public DynamicsDetailEntity.RedPacketEntity redPacket;
    public RedPacketEvent(String text, DynamicsDetailEntity.RedPacketEntity data, boolean showBadge) {
        // Here position carries the type constant typeSix (6) rather than a list position. amount
        // stays 0, and showCover and autoPlay stay false.
        this.position = RedPacketEvent.typeSix;
        this.redPacket = data;
        this.text = text;
        this.showBadge = showBadge;
    }
}
