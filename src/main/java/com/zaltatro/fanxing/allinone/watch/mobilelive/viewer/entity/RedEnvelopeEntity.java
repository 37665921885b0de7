/*
 * One red envelope message: notify type, timestamps, red type, sender details and content such as
 * coin amount, gift or text. Two groups of int constants name the red types and the resource
 * kinds.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 抢红包消息实体类
 */
public class RedEnvelopeEntity implements BaseEntity {

    /**
     * 红包操作通知类型
     */
    public int notifyType;
    public long startTime; //生成时间
    public long endTime; //过期时间
    public long serverTime;
    public long currentTime;

    /**
     * 红包类型
     */
    public static final int TYPE_SEND = 1; //发送红包
    public static final int TYPE_NO_MONEY_YET = 2;
    public static final int TYPE_START_COUNTDOWN = 3; //开始倒计时
    public int redType; //红包类型

    /**
     * 红包资源类型
     */
    public static final int TYPE_COIN = 1;
    /**
     * These resource constants reuse the values 1 to 3 of the redType constants, so compare a
     * value only against the group that belongs to its field.
     */
    public static final int TYPE_ALBUM = 2; //专辑
    public static final int TYPE_VIP = 3; //VIP

    /**
     * 发送者信息
     */
    public long senderId; //发送者
    public long senderFxId;
    public String senderImg = ""; //头像
    public String senderName = ""; //名称

    /**
     * 红包内容
     */
    public long redId;
    @Deprecated
    public long rushTime = 2000; //抢购时间
    /**
     * Starts at 60000, and the deprecated rushTime at 2000; both keep these values unless
     * overwritten.
     */
    public long validTime = 60000; //有效时间
    public long redCoin;
    public long giftId;
    public String giftName = "";
    public String giftImg = "";
    public String msg;
}
