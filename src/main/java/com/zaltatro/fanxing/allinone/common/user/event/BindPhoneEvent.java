package com.zaltatro.fanxing.allinone.common.user.event;

/** Posted on the event bus when a phone binding ends: whether it succeeded, and where from. */
public class BindPhoneEvent {
    public final boolean succeed;
    /** The result as the web pages take it: the same as succeed. */
    public final boolean data;
    public int source;
    public String scene = "";
    public String phoneNumber = "";

    public BindPhoneEvent(boolean succeed) {
        this.succeed = succeed;
        this.data = succeed;
    }
}
