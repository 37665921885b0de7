/*
 * Socket message whose Content carries action and activity names, current and next phase, award
 * and gift text, a link, five numbered text slots and the user's id, nickname and rich level. No
 * field has an initializer, so unset strings are null.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileActChatMsg extends SocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String actionId;
        public String actName;
        public String currentPhase;
        public String nextPhase;
        public String awardName;
        public String giftNum;
        public String giftName;
        public String link;
        public String text1;
        public String text2;
        public String text3;
        public String text4;
        public String text5;
        public long userId;
        public String nickName;
        public int richLevel;
        public String richIcon;
    }
}
