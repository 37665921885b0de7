/*
 * A sprint-PK chat line that guides a gift: the gift's id and the text to show.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 冲刺 PK 送礼引导的公屏消息
 */
public class SprintPkGiftGuideMsg extends MobileSocketEntity {
    public int giftId;
    public String contentMsg;
}
