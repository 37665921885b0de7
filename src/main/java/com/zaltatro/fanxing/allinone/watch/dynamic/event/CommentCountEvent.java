package com.zaltatro.fanxing.allinone.watch.dynamic.event;

/**
 * The comment count of a dynamic (type 1, targetId its id) or short video (type 3).
 */
public class CommentCountEvent {
    public String targetId;
    public int type;
    public int count;

    public CommentCountEvent(String targetId, int type, int count) {
        this.targetId = targetId;
        this.type = type;
        this.count = count;
    }
}
