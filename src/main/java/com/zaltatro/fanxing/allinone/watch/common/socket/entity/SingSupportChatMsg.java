/*
 * Socket message whose Content carries a user's two ids, nickname and song name. Content is
 * declared as an inner, non-static class, so creating one requires an enclosing SingSupportChatMsg
 * instance.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SingSupportChatMsg extends SocketEntity {
    public Content content;

    public class Content implements BaseEntity {
        public long kugouId;
        public long userId;
        public String nickName;
        public String songName;

        @Override
        public String toString() {
            return "Content{" +
                    "kugouId=" + kugouId +
                    ", userId=" + userId +
                    ", nickName='" + nickName + '\'' +
                    ", songName='" + songName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints the inherited SocketEntity fields cmd, roomid, senderid, receiverid, time, ext
        // and issecrect, then content. The label reads SocketEntity rather than this class name.
        return "SocketEntity{" +
                "cmd=" + cmd +
                ", roomid='" + roomid + '\'' +
                ", senderid='" + senderid + '\'' +
                ", receiverid='" + receiverid + '\'' +
                ", time=" + time +
                ", ext='" + ext + '\'' +
                ", issecrect=" + issecrect +
                ", content=" + (content == null ? "null" : content) +
                '}';
    }
}
