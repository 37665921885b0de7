/*
 * Headline data for opening a black card, adding the user, the anchor, their images and a text
 * format.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 开启黑卡上头条
 */
public class BlackCardHintEntity extends HeadlineEntity {
    public String userName;
    public String blackCardImg;
    public String userLogo;
    public String anchorName;
    /** 文案的格式，%s 为主播的名字 */
    public String appModelText;
}
