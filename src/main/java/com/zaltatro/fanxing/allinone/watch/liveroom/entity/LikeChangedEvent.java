package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * Posted when the like state of a dynamic (by dynamicId) or a short video (by videoId) changed:
 * every list that shows it takes the new state and count.
 */
public class LikeChangedEvent {
    public String dynamicId;
    public String videoId;
    /** 1 liked, 0 not. */
    public int isLike;
    public long likeCount;
    /** dynamicId and likeCount under the names the star's dynamics page reads. */
    public String id;
    public long likeCnt;

    public LikeChangedEvent(String dynamicId, String videoId, int isLike, long likeCount) {
        this.dynamicId = dynamicId;
        this.videoId = videoId;
        this.isLike = isLike;
        this.likeCount = likeCount;
        this.id = dynamicId;
        this.likeCnt = likeCount;
    }
}
