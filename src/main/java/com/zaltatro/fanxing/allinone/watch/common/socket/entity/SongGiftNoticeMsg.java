/*
 * Plain notice holder that is not a BaseEntity and sets no defaults, so each string starts as
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

/**
 * 点歌送礼的提示，由 EventBus 发到公屏
 */
public class SongGiftNoticeMsg {
    public String senderName;
    public String singerName;
    public String songName;
    public String giftImageUrl;
    public int giftNum;
}
