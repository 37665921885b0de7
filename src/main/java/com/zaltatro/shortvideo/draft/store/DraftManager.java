package com.zaltatro.shortvideo.draft.store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The short video drafts held in memory while the app edits them, by draft id; released when the
 * main frame goes.
 */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();
    private final Map<Long, Object> drafts = new LinkedHashMap<>();

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        drafts.clear();
    }
}
