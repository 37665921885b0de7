/*
 * Mutable event for one socket message: its command, raw text, parsed content, room and sender.
 * The fields are public and set directly. toString lists every field except extra.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

import com.zaltatro.fanxing.allinone.base.fasocket.service.message.SocketMessage;

/**
 * Socket 消息事件
 */
public class SocketMessageEvent implements Commandable {
    /**
     * 命令
     */
    public int cmd;
    /**
     * socket消息体
     */
    public String msg;
    /**
     * 具体内容
     */
    public Object content;
    @Deprecated
    public SocketMessage extra;
    public int roomId;
    public long senderId;

    public SocketMessageEvent() {
    }

    /**
     * Sets only the command and the text. content, roomId and senderId keep their defaults.
     */
    public SocketMessageEvent(int cmd, String msg) {
        this.cmd = cmd;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SocketMessageEvent{"
                + "cmd=" + cmd
                + ", msg='" + msg + '\''
                + ", content=" + content
                + ", roomId=" + roomId
                + ", senderId=" + senderId
                + '}';
    }

    @Override
    public int getCmd() {
        return cmd;
    }
}
