/*
 * Socket message whose Content carries a notice text, an isMaster value and a matchType; notice
 * starts as an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PkSendGiftGuideMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String notice = "";
        public int isMaster;
        public int matchType;
    }
}
