package com.zaltatro.fanxing.dynamics.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The comments of a dynamic changed: its type and id, the new comment count and up to two
 * comments to show under it.
 */
public class DynamicsCommentEvent {
    public final int type;
    public final long count;
    public final String id;
    public final DynamicsDetailEntity.DynamicsComments comment1;
    public final DynamicsDetailEntity.DynamicsComments comment2;

    public DynamicsCommentEvent(int type, long count, String id, DynamicsDetailEntity.DynamicsComments comment1) {
        this(type, count, id, comment1, null);
    }

    public DynamicsCommentEvent(int type, long count, String id, DynamicsDetailEntity.DynamicsComments comment1,
                                DynamicsDetailEntity.DynamicsComments comment2) {
        this.type = type;
        this.count = count;
        this.id = id;
        this.comment1 = comment1;
        this.comment2 = comment2;
    }
}
