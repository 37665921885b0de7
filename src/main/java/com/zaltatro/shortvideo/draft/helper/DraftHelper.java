package com.zaltatro.shortvideo.draft.helper;

import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.route.module.shortvideo.IDraftHelper;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

/**
 * Opens a draft again (the route table registers it under "DraftHelper"): the draft's recording
 * becomes the record session, and the listener hears whether there was one.
 */
public class DraftHelper implements IDraftHelper {
    private static final DraftHelper INSTANCE = new DraftHelper();

    private DraftHelper() {
    }

    public static DraftHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadDraft(VideoDraft draft, ISessionManager.SessionListener listener) {
        loadDraft(draft, false, listener);
    }

    @Override
    public void loadDraft(VideoDraft draft, boolean isClearBeatHistory, ISessionManager.SessionListener listener) {
        boolean loaded = draft != null && draft.getSession() != null;
        if (loaded) {
            SessionManager.getInstance().setSession(draft.getSession());
        }
        if (listener != null) {
            listener.onResult(loaded);
        }
    }
}
