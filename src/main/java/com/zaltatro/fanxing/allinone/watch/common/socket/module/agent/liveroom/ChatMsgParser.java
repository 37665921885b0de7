/*
 * Converts one protobuf chat from the history public screen into a MobileChatMsg, copying the
 * top-level fields, then the content and sender-info blocks field by field into new objects when
 * they are present.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

import com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;

/**
 * 把历史公屏里的一条 protobuf 聊天（ChatProto.ChatMessage）转成公屏的聊天消息。
 */
public class ChatMsgParser {

    /**
     * Never returns null: an empty MobileChatMsg comes back when pb is null.
     */
    public MobileChatMsg parse(ChatProto.ChatMessage pb) {
        MobileChatMsg msg = new MobileChatMsg();
        if (pb == null) {
            return msg;
        }
        msg.cmd = pb.cmd;
        msg.roomid = pb.roomid;
        msg.time = pb.time;
        // Without a content block, content and the top-level sender and receiver ids keep
        // MobileChatMsg's initial values.
        if (pb.content != null) {
            ChatProto.Content c = pb.content;
            MobileChatMsg.Content content = new MobileChatMsg.Content();
            content.chatmsg = c.chatmsg;
            content.senderid = c.senderid;
            content.senderkugouid = c.senderkugouid;
            content.sendername = c.sendername;
            content.senderrichlevel = c.senderrichlevel;
            content.receiverid = c.receiverid;
            content.receiverkugouid = c.receiverkugouid;
            content.receivername = c.receivername;
            content.receiverrichlevel = c.receiverrichlevel;
            content.issecrect = c.issecrect;
            content.mac = c.mac;
            content.seq = c.seq;
            content.consumeTime = c.consumeTime;
            msg.content = content;
            // The top-level ids repeat the content's ids as text; String.valueOf turns an id of
            // 1024 into "1024".
            msg.senderid = String.valueOf(c.senderid);
            msg.senderkugouid = String.valueOf(c.senderkugouid);
            msg.receiverid = String.valueOf(c.receiverid);
            msg.receiverkugouid = String.valueOf(c.receiverkugouid);
        }
        // Sender info is likewise copied only when the protobuf has it.
        if (pb.sinfo != null) {
            ChatProto.SInfo s = pb.sinfo;
            MobileChatMsg.SInfo sinfo = new MobileChatMsg.SInfo();
            sinfo.svipl = s.svipl;
            sinfo.svip = s.svip;
            sinfo.logo = s.logo;
            sinfo.sex = s.sex;
            sinfo.ck = s.ck;
            sinfo.ckid = s.ckid;
            sinfo.ckimg = s.ckimg;
            sinfo.skname = s.skname;
            msg.sinfo = sinfo;
        }
        return msg;
    }
}
