/*
 * Holds a room id and a nested Content with two long ids, read through getters that return the
 * fields directly.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PrizeTriggerMsg implements BaseEntity {

    public int roomid = 0;
    public Content content = null;

    public int getRoomid() {
        return roomid;
    }

    /**
     * Returns content as stored, and it starts as null, so check it before reading getKugouId or
     * getRoundId.
     */
    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        public long kugouId;
        public long roundId;

        public long getKugouId() {
            return kugouId;
        }

        public long getRoundId() {
            return roundId;
        }
    }
}
