package com.zaltatro.fanxing.push.websocket.entity;

/**
 * One message pushed over the message socket, as parsed from its JSON: the body is the JSON of
 * the message object.
 */
public class PushMessage {
    private String messageObject;

    public String getMessageObject() {
        return messageObject;
    }
}
