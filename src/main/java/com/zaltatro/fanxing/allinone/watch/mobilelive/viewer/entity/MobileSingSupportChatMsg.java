/*
 * A chat-line message for sing support; its content names the user who gave support and the song.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 唱歌助力的公屏消息
 */
public class MobileSingSupportChatMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 点赞的用户与所赞的歌名 */
        public String nickName;
        public String songName;
    }
}
