/*
 * A flat gift line: every value sits in its own public field rather than in a nested content
 * block.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 公屏上的一条送礼消息（99990）：送礼人、收礼人、礼物名、图标与数量；isMultiUser 为全麦送礼。
 */
public class MobileSendGiftChatMsg extends MobileSocketEntity {
    public String senderName;
    public String receiverName;
    public String giftName;
    public String giftImageUrl;
    public int giftNum;
    public boolean isMultiUser;
    /** 僵尸杀手礼物的曝光已上报（每条消息只报一次） */
    public transient boolean isZombiesKillerGiftShowReport;
}
