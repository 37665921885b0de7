package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 直播间的一条聊天消息：发送者的身份信息 sinfo、风控结果 risk 与聊天内容 content。
 */
public class MobileChatMsg extends MobileSocketEntity {

    public SInfo sinfo;
    public Risk risk;
    public Content content;

    /** 发送者的身份：vip、性别、头像、卡片 */
    public static class SInfo implements BaseEntity {
        public int svipl;
        public int svip;
        public String logo = "";
        public int sex;
        public int ck;
        public String ckid = "";
        public String ckimg = "";
        public String skname = "";
    }

    /** 风控对这条消息的处理 */
    public static class Risk implements BaseEntity {
        public String m;
        public String l;
        public int t;

        public Risk(String m, String l, int t) {
            this.m = m;
            this.l = l;
            this.t = t;
        }
    }

    /** 被投诉时的提示与投诉页 */
    public static class Complain implements BaseEntity {
        public String msg = "";
        public String url = "";
    }

    public static class Content implements BaseEntity {
        public String chatmsg = "";
        public long senderid;
        public long senderkugouid;
        public String sendername = "";
        public int senderrichlevel;
        public long receiverid;
        public long receiverkugouid;
        public String receivername = "";
        public int receiverrichlevel;
        /** 1 为悄悄话 */
        public int issecrect;
        public String mac = "";
        public long seq;
        /** A line of the room's history (loaded when entering), not a live one. */
        public boolean isHistoryChat;
        public Complain complain;
        /** How fast the sender answered; positive marks a quick answer. */
        public long consumeTime;
        /** The sender's contribution rank in the room; -1 none. */
        public int contributeLevel = -1;
    }

    /** 悄悄话（只有收发双方看得到） */
    public boolean isPrivateChat() {
        return content != null && content.issecrect == 1;
    }
}
