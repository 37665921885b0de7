package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;

/**
 * A user entered the room: who (content), the sender's VIP info (sinfo) and the extra data (ext,
 * parsed into extObject by whoever shows it).
 */
public class EnterRoomMsg extends SocketEntity {
    public String gid;
    public int rpt;
    public ByteString extByteString;
    public SInfo sinfo;
    public Content content;
    public transient LiveRoomExtObject extObject;
    /** Show the entry in the plain style, without the SVGA or background animation. */
    public transient boolean fouceOld;
    /** Taken from the queue after the entry before it went to the chat. */
    public transient boolean isNextPoll;

    /** The entry of the user of this app. */
    public boolean isMyself() {
        return content != null && content.userid > 0 && content.userid == UserSession.getUserId();
    }

    public static class Content implements BaseEntity {
        public long userid;
        public String nickname = "";
        public int richlevel;
        public String img = "";
        public int referer;
        public String wellcomes = "";
    }

    public static class SInfo implements BaseEntity {
        public int svip;
        public int svipl;
        public int ck;
        public String skname = "";
        public int bt;
    }
}
