package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * Posted on EventBus2 when the number of unread private messages changes.
 */
public class MsgUnreadChangedEvent {
    public final int unreadCount;

    public MsgUnreadChangedEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
