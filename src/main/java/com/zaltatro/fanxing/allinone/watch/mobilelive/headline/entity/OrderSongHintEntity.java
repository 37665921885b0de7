/*
 * Song-request headline that adds only a gift name field to the base.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 直播间点歌上头条（giftName 为歌名）
 */
public class OrderSongHintEntity extends HeadlineEntity {
    public String giftName;
}
