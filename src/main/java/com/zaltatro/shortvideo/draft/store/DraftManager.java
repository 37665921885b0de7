package com.zaltatro.shortvideo.draft.store;

import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The short video drafts held in memory while the app edits them, by draft id; released when the
 * main frame goes.
 */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();
    private final Map<Long, Object> drafts = new LinkedHashMap<>();
    private long nextId = 1;

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /** Whether any draft is kept; the flag is the sound-card check of ISessionManager.loadDrafts. */
    public synchronized boolean hasDrafts(boolean checkSoundCard) {
        return !drafts.isEmpty();
    }

    /** Hands the kept drafts, in the order they were kept, to the listener. */
    public void loadDrafts(ISessionManager.SessionListener listener) {
        List<VideoDraft> list = new ArrayList<>();
        synchronized (this) {
            for (Object draft : drafts.values()) {
                if (draft instanceof VideoDraft) {
                    list.add((VideoDraft) draft);
                }
            }
        }
        listener.onDraftsLoaded(list);
    }

    /** Keeps a draft (the upload view saves the recording it shows); each gets the next id. */
    public synchronized void save(VideoDraft draft) {
        if (draft != null) {
            drafts.put(nextId++, draft);
        }
    }

    public synchronized void release() {
        drafts.clear();
    }
}
