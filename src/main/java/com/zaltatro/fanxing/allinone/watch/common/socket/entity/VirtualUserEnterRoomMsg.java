package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 虚拟用户进房的消息内容（派对房的 1611）：转成一条普通的进房消息显示。
 */
public class VirtualUserEnterRoomMsg implements BaseEntity {
    public int cmd;
    public String roomid = "";
    public long time;
    public Content content;

    public static class Content implements BaseEntity {
        public long userid;
        public String nickname = "";
        public int richlevel;
        public String img = "";
    }

    public EnterRoomMsg getEntromMsgFromVirtual() {
        EnterRoomMsg msg = new EnterRoomMsg();
        msg.content = new EnterRoomMsg.Content();
        if (content != null) {
            msg.content.userid = content.userid;
            msg.content.nickname = content.nickname;
            msg.content.richlevel = content.richlevel;
            msg.content.img = content.img;
        }
        return msg;
    }
}
