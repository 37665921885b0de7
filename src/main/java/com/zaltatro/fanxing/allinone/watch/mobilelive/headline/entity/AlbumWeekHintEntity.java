/*
 * Headline data for an album's weekly sales, adding its level, gift name and images.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 专辑周销量上头条
 */
public class AlbumWeekHintEntity extends HeadlineEntity {
    public int albumLevelNum;
    public String giftName;
    public String mobileImg;
    public String albumLevelLogoForWeb;
}
