package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 机会礼物的房间消息
 */
public class ChanceGiftSocketMsg extends MobileSocketEntity {
    /** 送出的机会礼物 */
    public int sendGiftId;
}
