/*
 * A party-room become-VIP message: content holds the chat tip and the popup's avatar, ornaments,
 * level logo and two text lines, all defaulting to empty strings.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 派对房里成为贵宾的消息（304734、304735）：公聊区的一行提示，和成为贵宾弹窗的头像、挂饰与两行文字。
 */
public class PartyRoomBecomeVipEntity extends MobileSocketEntity {
    public Content content;

    @Override
    public String toString() {
        // Prints only cmd and tips; a null content prints tips=null instead of throwing.
        return "PartyRoomBecomeVipEntity{cmd=" + cmd + ", tips=" + (content != null ? content.tips : null) + '}';
    }

    public static class Content implements BaseEntity {
        public String tips = "";
        public String userLogo = "";
        public String logoOrnament = "";
        public String bkOrnament = "";
        public String vipLevelLogo = "";
        public String firstLine = "";
        public String secondLine = "";
    }
}
