/*
 * Event carrying one mutable message tag, stored exactly as passed.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class MsgTagEvent {
    public String tag;

    public MsgTagEvent(String msgTag) {
        this.tag = msgTag;
    }
}
