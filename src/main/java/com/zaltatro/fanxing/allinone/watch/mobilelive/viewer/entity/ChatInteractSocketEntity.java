/*
 * A chat interaction message. Content holds the fee kind, the sender and the receiver, the text
 * shown and a consume time. User carries the ids, nickname, rich level and star VIP fields for
 * each side.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 公屏互动的消息
 */
public class ChatInteractSocketEntity extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 0 为免费的互动 */
        public int feeType;
        public User sender;
        public User receiver;
        /** 互动在公屏显示的文字 */
        public String tip = "";
        public long consumeTime;
    }

    public static class User implements BaseEntity {
        public long kugouId;
        public long userId;
        public String nickName = "";
        public int richLevel;
        public int starVipLevel;
        public int starVipType;
    }
}
