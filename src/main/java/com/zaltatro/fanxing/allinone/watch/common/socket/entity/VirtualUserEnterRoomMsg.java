package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

/**
 * The entry of a virtual user (socket 1611): the same who-entered content as a user's entry (201),
 * which the entry banner shows as one.
 */
public class VirtualUserEnterRoomMsg extends SocketEntity {
    public EnterRoomMsg.Content content;

    /** This entry as a user's entry of the same room. */
    public EnterRoomMsg getEntromMsgFromVirtual() {
        EnterRoomMsg msg = new EnterRoomMsg();
        msg.cmd = 201;
        msg.roomid = roomid;
        msg.senderid = senderid;
        msg.time = time;
        msg.ext = ext;
        msg.content = content;
        return msg;
    }
}
