package com.zaltatro.shortvideo.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.common.utils.CrashSessionUtils;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.shortvideo.draft.store.DraftManager;

/**
 * The recorder's session side: hands out sessions from SessionManager, restores the session that
 * SessionManager keeps in "cached_session" after a crash, and keeps saved drafts in DraftManager,
 * in memory (stand-in: the recorder engine's draft store is not in this build).
 */
public class RecordController {
    private static RecordController instance;

    public interface SaveCallback {
        void onSaved(boolean success);
    }

    public static synchronized RecordController getInstance() {
        if (instance == null) {
            instance = new RecordController();
        }
        return instance;
    }

    public RecordSession getRecordSession(int recordType) {
        return SessionManager.getInstance().getSession(recordType);
    }

    public boolean enterCrashSession(Activity activity, CrashSessionUtils.CrashCallback callback) {
        String json = LoginNavigator.getContext().getSharedPreferences("cached_session", Context.MODE_PRIVATE)
                .getString("session", null);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        restoreCrashSession(activity, new Gson().fromJson(json, RecordSession.class), callback);
        return true;
    }

    public static void restoreCrashSession(Activity activity, RecordSession session, CrashSessionUtils.CrashCallback callback) {
        if (session != null) {
            SessionManager.getInstance().setSession(session);
        }
        if (callback != null) {
            callback.onResult(session != null);
        }
    }

    public static void saveDraft(RecordSession session, ISessionManager.SessionListener listener) {
        VideoDraft draft = new VideoDraft();
        draft.setSession(session);
        if (listener != null) {
            listener.onDraftSaved(session != null, session != null ? draft : null);
        }
    }

    /** A saved draft goes to the draft store, where the draft box lists it. */
    public void handleDraftSaved(boolean success, VideoDraft draft) {
        if (success) {
            DraftManager.getInstance().save(draft);
        }
    }
}
