package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * A message that a page of the private chat sends into the chat: eventType tells which page sent
 * it, first is the receiver's kugouId, second the message text and third its extension JSON.
 */
public class ChatEvent {
    public final int eventType;
    public final long first;
    public final String second;
    public final String third;

    public ChatEvent(int eventType, long first, String second, String third) {
        this.eventType = eventType;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
