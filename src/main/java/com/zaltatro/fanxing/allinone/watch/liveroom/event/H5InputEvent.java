package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * A page asks for the room's text input: preset text, hint, length limit, and the callback and
 * command that the answer (H5InputResEvent) carries back.
 */
public class H5InputEvent {
    public String placeholder;
    public String input;
    public int maxCount;
    public int msgType;
    public String callback;
    public int cmd;
}
