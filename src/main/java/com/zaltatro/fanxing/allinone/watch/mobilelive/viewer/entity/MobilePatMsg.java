package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A pat (cmd 301009) in the star's live: a viewer patted the star with a gift, and the star may
 * answer it with a gift before time runs out (time counts down the seconds left).
 */
public class MobilePatMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** The pat's order, which the star's answer names. */
        public String orderId;
        /** 1: a pat that the star can answer. */
        public int type;
        public long kugouId;
        public String nickname;
        public long senderKugouId;
        public String senderNickName;
        public long receiverKugouId;
        public int senderRichLevel;
        /** 1: the sender is hidden (cloaking). */
        public int cloaking;
        public String content;
        public String giftImage;
        /** Seconds left to answer the pat. */
        public int backTimeLimit;
        /** How long the pat shows in the room, in ms. */
        public long patTime;
        /** The pat's action text ("拍了拍"). */
        public String action;
        public String receiverNickName;
        public String giftName;
    }
}
