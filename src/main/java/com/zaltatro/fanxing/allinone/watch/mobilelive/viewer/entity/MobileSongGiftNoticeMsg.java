/*
 * A chat line for a gift sent with a song request: the sender, the singer, the song, and the
 * gift's image and count.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 点歌送礼的公屏消息
 */
public class MobileSongGiftNoticeMsg extends MobileSocketEntity {
    public String senderName;
    public String singerName;
    public String songName;
    public String giftImageUrl;
    public int giftNum;
}
