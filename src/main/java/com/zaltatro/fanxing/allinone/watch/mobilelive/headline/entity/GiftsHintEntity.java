/*
 * Gift headline fields shared by the combo gift and racing-car headlines.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 送礼上头条：礼物的数量和图片
 */
public class GiftsHintEntity extends HeadlineEntity {
    public String giftName;
    public int num;
    public String mobileImg;
}
