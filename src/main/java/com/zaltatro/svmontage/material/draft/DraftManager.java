package com.zaltatro.svmontage.material.draft;

import android.content.Context;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.svmontage.SMLvSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 串串草稿: each montage draft is its session as JSON, one file a session in the app's files
 * folder (sm_drafts); the list is read back from there.
 */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();

    /** Told whether a draft was written or removed. */
    public interface DraftCallback {
        void onResult(boolean success);
    }

    private final List<SMLvSession> drafts = new ArrayList<>();

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the session as a draft; publishFailed marks one whose publish did not go through. */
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
        refreshDrafts();
        if (callback != null) {
            callback.onResult(ok);
        }
    }

    /** Reads the drafts again from their folder. */
    public synchronized void refreshDrafts() {
        drafts.clear();
        File[] files = draftDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[(int) file.length()];
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    SMLvSession session = JsonHelper.fromJson(new String(bytes, 0, read, "UTF-8"), SMLvSession.class);
                    if (session != null) {
                        drafts.add(session);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
