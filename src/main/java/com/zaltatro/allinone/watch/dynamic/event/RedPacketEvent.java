/*
 * Carries red-packet data under three parallel sets of field names. Each constructor writes every
 * argument into its own field and into the alias fields, so code reading any of the naming sets
 * sees the same values. The six-argument constructor fills all aliases, and the five-argument one
 * delegates with autoPlay false. The third form takes a RedPacketEntity, fixes position and type
 * to typeSix, and leaves amount, showCover, autoPlay and their aliases at Java defaults.
 */
package com.zaltatro.allinone.watch.dynamic.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class RedPacketEvent {
    public int amount;
    public String text;
    public int position;
    public boolean showBadge, showCover;
    public boolean autoPlay;

    /**
     * These are mutable statics, unlike the final TYPE_ codes below; the third constructor reads
     * typeSix at call time.
     */
    public static int typeOne = 1;//普通发红包
    public static int typeTwo = 2;//红包雨
    public static int typeThree = 3;//粉丝口令红包
    public static int typeFour = 4;//点赞红包
    public static int typeFive = 5;//破冰红包
    public static int typeSix = 6;//通用礼包

    // The names that the dynamic pages read: type is position, dynamicId text, value amount,
    // needRefresh showBadge, isSelf showCover and fromReceive autoPlay.
    public int type;
    public String dynamicId;
    public int value;
    public boolean needRefresh, isSelf, fromReceive;
    // The list's names: fromSelf is isSelf, withComment fromReceive, refreshList needRefresh.
    public boolean fromSelf, withComment, refreshList;

    /**
     * These final codes reuse the values 1 to 6 that typeOne to typeSix also hold, so an int alone
     * does not show which set it belongs to.
     */
    public static final int TYPE_FETCH_COUNT = 1;
    public static final int TYPE_FINISHED = 2;
    public static final int TYPE_RECEIVED = 3;
    public static final int TYPE_RECEIVER = 4;
    public static final int TYPE_EXPIRED = 5;
    public static final int TYPE_UPDATE = 6;

    public RedPacketEvent(int position, String text, int amount, boolean showBadge, boolean showCover, boolean autoPlay) {
        this.position = position;
        this.amount = amount;
        this.text = text;
        this.showBadge = showBadge;
        this.showCover = showCover;
        this.autoPlay = autoPlay;
        this.type = position;
        this.dynamicId = text;
        this.value = amount;
        this.needRefresh = showBadge;
        this.isSelf = showCover;
        this.fromReceive = autoPlay;
        this.fromSelf = showCover;
        this.withComment = autoPlay;
        this.refreshList = showBadge;
    }

    public RedPacketEvent(int position, String text, int amount, boolean showBadge, boolean showCover) {
        this(position, text, amount, showBadge, showCover, false);
    }

    /**
     * Set only by the entity constructor; the other two constructors leave it null.
     */
    public DynamicsDetailEntity.RedPacketEntity redPacket;
    public RedPacketEvent(String text, DynamicsDetailEntity.RedPacketEntity data, boolean showBadge) {
        this.position = RedPacketEvent.typeSix;
        this.redPacket = data;
        this.text = text;
        this.showBadge = showBadge;
        this.type = this.position;
        this.dynamicId = text;
        this.needRefresh = showBadge;
        this.refreshList = showBadge;
    }
}
