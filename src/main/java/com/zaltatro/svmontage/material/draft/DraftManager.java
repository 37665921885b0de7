package com.zaltatro.svmontage.material.draft;

import android.content.Context;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.svmontage.SMLvSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 串串草稿: each montage draft is its session as JSON, one file a session in the app's files
 * folder (sm_drafts).
 */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();

    /** Told whether a draft was written or removed. */
    public interface DraftCallback {
        void onResult(boolean success);
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the session as a draft. publishFailed tells a draft whose publish did not go through;
     * nothing in the tree reads that mark, so both are kept alike.
     */
    public synchronized void saveDraft(SMLvSession session, boolean publishFailed, DraftCallback callback) {
        boolean ok = false;
        if (session != null && session.sessionId != null) {
            try {
                FileOutputStream out = new FileOutputStream(draftFile(session.sessionId));
                try {
                    out.write(JsonHelper.toJson(session).getBytes("UTF-8"));
                    ok = true;
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onResult(ok);
        }
    }

    /** A published montage is no draft any more. */
    public synchronized void handlePublishSuccess(SMLvSession session, DraftCallback callback) {
        boolean ok = session != null && session.sessionId != null && draftFile(session.sessionId).delete();
        if (callback != null) {
            callback.onResult(ok);
        }
    }

    /** The drafts changed; no drafts list in the tree reads them, so there is nothing to reload. */
    public synchronized void refreshDrafts() {
    }

    private File draftDir() {
        Context context = LoginNavigator.getContext();
        File dir = new File(context.getFilesDir(), "sm_drafts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File draftFile(String sessionId) {
        return new File(draftDir(), sessionId + ".json");
    }
}
