/*
 * Extends a gift headline with the count per send and the combo total.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 连送礼物上头条：每次的个数和连送次数
 */
public class ComboGiftsHintEntity extends GiftsHintEntity {
    public int giftNum;
    public int comboSum;
}
