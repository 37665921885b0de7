/*
 * Socket message whose Content holds notice text, the inviter's name, int notice level and type,
 * and the inviter's two ids.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ShareMsg extends SocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String noticeInfo = "";
        public String inviterName = "";
        public int noticeLevel;
        public int noticeType;
        public long inviterUserId;
        public long inviterKugouId;
    }
}
