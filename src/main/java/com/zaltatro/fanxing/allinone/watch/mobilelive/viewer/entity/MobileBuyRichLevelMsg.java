/*
 * A rich level purchase message. senderName has no default, so it may be null, unlike most strings
 * here.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 购买财富等级的房间消息
 */
public class MobileBuyRichLevelMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 购买者与买到的财富等级 */
        public String senderName;
        public int buyRichLevel;
    }
}
