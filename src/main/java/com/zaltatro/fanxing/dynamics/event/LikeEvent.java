package com.zaltatro.fanxing.dynamics.event;

/**
 * Posted after a like action on a dynamic or a short video: the action (1 like, 0 cancel), whether
 * it went through, and the item it was for. Senders that know more set the other fields: the
 * list key and new count, whether the item was deleted, the result code.
 */
public class LikeEvent {
    public int type;
    public int action;
    public boolean success;
    public String dynamicId;
    public String videoId;
    public String key;
    public int code;
    public boolean deleted;
    public int isLike;
    public long likeCount;
    public boolean countChanged;
    /** likeCount is the item's new count, to be set as it is. */
    public boolean isDirectSet;
    /** Only the count changed: the like flag stays. */
    public boolean isCountOnly;
    public boolean synced;

    public LikeEvent(int type, int action, boolean success, String dynamicId) {
        this.type = type;
        this.action = action;
        this.success = success;
        this.dynamicId = dynamicId;
    }
}
