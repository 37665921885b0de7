package com.zaltatro.fanxing.modul.square.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A change of a square dynamic, posted on the bus: 1 and 9 liked, 2 unliked, 3 commented, 4
 * deleted, 5 a comment's text (detail, and commentId for a reply), 7 the like count, 8 the
 * comment count.
 */
public class DynamicEvent implements BaseEntity {
    public int type;
    public long id;
    public int count;
    public String detail;
    public long commentId;

    public DynamicEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public DynamicEvent(int type, long id, int count) {
        this(type, id);
        this.count = count;
    }
}
