/*
 * Carries one claw-machine room message: the shared socket fields plus a content block that names
 * the winner, the prize gift and the star who receives it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 抓娃娃的房间消息
 */
public class MobileClipDollMsg extends MobileSocketEntity {
    /**
     * Null until it is set, so a reader checks it before touching the winner or gift fields.
     */
    public Content content;

    public static class Content implements BaseEntity {
        /** 抓中的用户（userId 为字符串）与他的财富等级 */
        public String userId;
        public String senderName;
        public int richLevel;
        /** 抓到的礼物、送给的主播；isRealGift 为 1 时是实物 */
        public String giftName;
        public String receiverName;
        public int isRealGift;
        /** 手机端的活动链接 */
        public String mobileLink;
    }
}
