package com.zaltatro.shortvideo.controller;

import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording sessions being published (session 0 is the current one) and the panel that
 * follows their upload.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final List<RecordSession> sessions = new ArrayList<>();
    private volatile UploadStatusListener listener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized RecordSession getSession(int index) {
        return index >= 0 && index < sessions.size() ? sessions.get(index) : null;
    }

    /** Makes the session the current one (index 0). */
    public synchronized void setSession(RecordSession session) {
        sessions.remove(session);
        if (session != null) {
            sessions.add(0, session);
        }
    }

    public void setListener(UploadStatusListener listener) {
        this.listener = listener;
    }

    public UploadStatusListener getListener() {
        return listener;
    }

    /** Hands an upload step to the panel, if one follows. */
    public void onUploadStatus(int step, int progress, Bundle bundle) {
        UploadStatusListener l = listener;
        if (l != null) {
            l.onUploadStatus(step, progress, bundle);
        }
    }

    /** Drops the sessions once published. */
    public synchronized void reset() {
        clear();
    }

    /** Forgets the sessions; their files stay (a retry uploads them again). */
    public synchronized void clear() {
        sessions.clear();
    }
}
