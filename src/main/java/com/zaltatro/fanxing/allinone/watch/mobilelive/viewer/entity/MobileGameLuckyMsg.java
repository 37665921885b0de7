/*
 * Broadcast that a game produced a big prize, with the sender, receiver, gift, count and coin
 * value held in the nested Content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 游戏获得大奖广播通知
 *
 */
public class MobileGameLuckyMsg extends MobileSocketEntity {
    public Content content;

    /**
     * roomid here is a field of the payload, separate from the roomid of the socket envelope that
     * MobileGiftLuckMsg's toString reads.
     */
    public static class Content implements BaseEntity {
        public long roomid;
        public long userId;
        public long recieveId;
        public String sendername;
        public String recieveName;
        public int richLevel;
        public int recieveRichLevel;
        public String giftimg;
        public String giftname;
        public int num;
        public String actionId;
        public int coin;
    }
}
