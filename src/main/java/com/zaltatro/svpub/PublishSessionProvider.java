package com.zaltatro.svpub;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

/**
 * The record session that one publish's tasks share (the task bus hands it to each task).
 */
public class PublishSessionProvider implements TaskSession<RecordSession> {
    private final RecordSession session;

    public PublishSessionProvider(RecordSession session) {
        this.session = session;
    }

    @Override
    public RecordSession getSession() {
        return session;
    }
}
