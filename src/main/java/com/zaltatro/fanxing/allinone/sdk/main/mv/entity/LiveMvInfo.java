package com.zaltatro.fanxing.allinone.sdk.main.mv.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An MV recorded in a live room, known to the player by its review id.
 */
public class LiveMvInfo implements BaseEntity {

    public long reviewId;

    public long getReviewId() {
        return reviewId;
    }
}
