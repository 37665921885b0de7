package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The text typed for an H5InputEvent, with the request's callback and command.
 */
public class H5InputResEvent {
    public String callBack;
    public int cmd;
    public int msgType;
    public int wordCount;
    public String input;
}
