package com.zaltatro.fanxing.allinone.watch.dynamic.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The comment list of a dynamic was loaded: its total count and its first comments, for the lists
 * that show the dynamic to keep in step. sourceType tells the kind of commented content.
 */
public class CommentSyncEvent {
    public int sourceType;
    public long commentCount;
    public String dynamicId;
    public DynamicsDetailEntity.DynamicsComments parentComment;
    public DynamicsDetailEntity.DynamicsComments comment;

    public CommentSyncEvent(int sourceType, long commentCount, String dynamicId,
                            DynamicsDetailEntity.DynamicsComments parentComment) {
        this(sourceType, commentCount, dynamicId, parentComment, null);
    }

    public CommentSyncEvent(int sourceType, long commentCount, String dynamicId,
                            DynamicsDetailEntity.DynamicsComments parentComment,
                            DynamicsDetailEntity.DynamicsComments comment) {
        this.sourceType = sourceType;
        this.commentCount = commentCount;
        this.dynamicId = dynamicId;
        this.parentComment = parentComment;
        this.comment = comment;
    }
}
