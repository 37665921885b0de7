package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Base of the room socket messages that are sent as a Gson-serialised entity: the command and the
 * room it goes to, its sender and receiver, the send time, the extra data and the secret flag.
 */
public class SocketEntity implements BaseEntity {
    public int cmd;
    public String roomid;
    public String senderid;
    public String receiverid;
    public long time;
    public String ext;
    public int issecrect;
}
