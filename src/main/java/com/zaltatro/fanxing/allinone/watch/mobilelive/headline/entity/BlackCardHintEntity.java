package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 开启黑卡上头条
 */
public class BlackCardHintEntity extends HeadlineEntity {
    public String userName;
    public String blackCardImg;
}
