/*
 * A wanted-song room message whose content holds the order id, the orderer's name and levels, and
 * the song name; its text fields start empty, not null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 想听的歌的房间消息
 */
public class WannaListenMsg extends MobileSocketEntity {
    public Content content;
    /** 点歌者的明星身份（同聊天消息的 sinfo） */
    public MobileChatMsg.SInfo sinfo;
    /** 已经被点过 */
    public boolean hasOrder;

    public static class Content implements BaseEntity {
        public String orderId = "";
        public String nickName = "";
        public String songName = "";
        public int richLevel;
        public int contributeLevel;
    }
}
