package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * A dynamic (or the short video of one) was liked (likeState 1) or unliked (0), with its new like
 * count, for every page that shows it.
 */
public class LikeStateEvent {
    public String dynamicId;
    public String shortVideoId;
    public int likeState;
    /** likeState under the name the dynamics list reads. */
    public int isLike;
    public long likeCount;

    public LikeStateEvent(String dynamicId, String shortVideoId, int likeState, long likeCount) {
        this.dynamicId = dynamicId;
        this.shortVideoId = shortVideoId;
        this.likeState = likeState;
        this.isLike = likeState;
        this.likeCount = likeCount;
    }
}
