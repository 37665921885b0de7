package com.zaltatro.fanxing.allinone.common.socket.entity;

/**
 * One message of the room socket: its command number, the room, and its text (the JSON that came
 * in or goes out), with the entity that a handler parsed it into.
 */
public class SocketMessage {
    public int cmd;
    /** The command as the older handlers name it; set with cmd. */
    public int type;
    public int roomId;
    public long userId;
    /** The message's JSON text. */
    public String content;
    /** The JSON text of an outgoing message. */
    public String body;
    public String json;
    public String data;
    public String msg;
    /** The entity that the message was parsed into. */
    public Object payload;
    public Object entity;
    public Object object;

    public SocketMessage() {
    }

    public SocketMessage(int cmd, String content) {
        this.cmd = cmd;
        this.type = cmd;
        this.content = content;
        this.body = content;
        this.json = content;
        this.data = content;
        this.msg = content;
    }

    public int getCmd() {
        return cmd;
    }
}
