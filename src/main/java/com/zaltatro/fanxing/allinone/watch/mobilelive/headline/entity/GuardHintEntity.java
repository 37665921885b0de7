/*
 * Headline data for opening a guard, adding the number of days and a gift image.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 开通守护上头条
 */
public class GuardHintEntity extends HeadlineEntity {
    public int days;
    public String giftImg;
}
