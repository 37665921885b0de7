/*
 * Socket message carrying a Content object with the sender's nickname, rich level and icon, the
 * target user, the message text, and ids for the message and the room.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class AllRecomSocketMsg extends MobileSocketEntity {
    public AllRecomSocketMsgContent content;

    public static class AllRecomSocketMsgContent implements BaseEntity {
        public String nickName;
        public long userId;
        public int richLevel;
        public String richIcon;
        public long toUserId;
        public String content;
        public long kugouId;
        public long toKugouId;
        public long msgId;
        public long roomId;
        /**
         * Nickname, icon and text default to empty strings; all ids and the level default to zero.
         */
        public AllRecomSocketMsgContent() {
            this.nickName = "";
            this.richIcon = "";
            this.content = "";
        }
    }
}
