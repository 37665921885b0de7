package com.zaltatro.fanxing.allinone.watch.kickban.entity;

import com.zaltatro.fanxing.allinone.watch.kickban.param.KickoutParam;

/**
 * A kick of a user out of a room as the user panel makes it, by user ids (the user's, as text, and
 * the room star's) and a kind of kick: a KickoutParam, which the room page sends (message 20005).
 */
public class KickRequest extends KickoutParam {

    private String userId;
    private long starUserId;
    private int kickType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStarUserId() {
        return starUserId;
    }

    public void setStarUserId(long starUserId) {
        this.starUserId = starUserId;
    }

    public int getKickType() {
        return kickType;
    }

    public void setKickType(int kickType) {
        this.kickType = kickType;
    }
}
