/*
 * Immutable guard notice for the event's receivers: the type, the display state and the notice
 * text, each fixed when it is constructed.
 */
package com.zaltatro.fanxing.allinone.watch.guard.event;

/**
 * 守护消息
 */
public class GuardMsgEvent {
    public final int type;
    /** 2、3 为要在公屏显示的状态 */
    public final int states;
    public final String noticeMsg;

    public GuardMsgEvent(int type, int states, String noticeMsg) {
        this.type = type;
        this.states = states;
        this.noticeMsg = noticeMsg;
    }
}
