package com.zaltatro.shortvideo.draft.entity;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

/**
 * A recording kept for later publishing: the session it was recorded in and the user it belongs to.
 * Its cover is the session's merged video, from which the list shows the first frame.
 */
public class VideoDraft {
    private RecordSession session;
    private long userId;

    public void setSession(RecordSession session) {
        this.session = session;
    }

    public RecordSession getSession() {
        return session;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCoverPath() {
        return session != null ? session.getMergePath() : null;
    }
}
