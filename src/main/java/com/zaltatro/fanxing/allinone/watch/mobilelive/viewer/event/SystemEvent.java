/*
 * An immutable system-message event in which type tells the listener whether to read payload or
 * broadcast, though the constructor takes both and checks neither.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 系统消息
 */
public class SystemEvent {
    /** 0 为系统消息（payload 为原始 json），1 为系统广播 */
    public final int type;
    public final String payload;
    public final Broadcast broadcast;

    public SystemEvent(int type, String payload, Broadcast broadcast) {
        this.type = type;
        this.payload = payload;
        this.broadcast = broadcast;
    }

    /** 一条系统广播：内容与它跳转的合集、房间、链接 */
    public static class Broadcast {
        /**
         * Broadcast has only the default constructor and public non-final fields, so its values
         * are filled in after construction and can still change after the event is posted.
         */
        public String content;
        public String kugouId;
        public long appCllectionId;
        public String appCllectionTitle;
        public int appLinkType;
        public int appRoomType;
        public String appLink;
        public long appRoomId;
        public int appTopicNums;
        public long specialCllectionId;
    }
}
