package com.zaltatro.fanxing.allinone.sdk.main.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An MV recorded in a live room, known to the player by its review id.
 */
public class LiveMvInfo implements BaseEntity {

    public long reviewId;
    public String coverUrl;
    public String title;
    public long playTimes;

    public long getReviewId() {
        return reviewId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getPlayTimes() {
        return playTimes;
    }
}
