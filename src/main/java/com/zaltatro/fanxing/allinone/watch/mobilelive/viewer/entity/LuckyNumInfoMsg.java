/*
 * A lucky number rise: the room, plus a content object holding the user's kugouId and the amount
 * added. content starts null and roomid starts at 0 until they are filled.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A user's lucky number grew (room socket 400101); roomid comes from the message's envelope.
 */
public class LuckyNumInfoMsg implements BaseEntity {

    public int roomid = 0;
    public Content content = null;

    public int getRoomid() {
        return roomid;
    }

    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        public long kugouId;
        public int addNum;

        public long getKugouId() {
            return kugouId;
        }

        public int getAddNum() {
            return addNum;
        }
    }
}
