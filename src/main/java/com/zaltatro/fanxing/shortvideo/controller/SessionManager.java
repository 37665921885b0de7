/*
 * Process-wide holder of the current RecordSession, which it persists as JSON into
 * SharedPreferences. startSession turns on keep-alive and posts saveTask on a static main-looper
 * Handler, and saveTask saves and reposts itself. setPaused suspends and resumes that loop, and
 * endSession and discardSession stop it. getSession hands out the held session or replaces it with
 * a fresh one after wiping the cached prefs. getPrefs opens both preference files lazily and must
 * run before sessionPrefs is touched.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.draft.store.DraftManager;

public class SessionManager implements ISessionManager {
    private static final String TAG = "SessionManager";

    /**
     * Static and bound to the main looper, so saveTask and every save it repeats run on the UI
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static SessionManager instance;
    private RecordSession session;
    // Saves the session every 10 seconds while keep-alive is on.
    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveSession();
            if (keepAlive) {
                handler.postDelayed(this, 1000 * 10);
            }
        }
    };
    private SharedPreferences prefs;
    private SharedPreferences sessionPrefs;
    private volatile boolean keepAlive = false;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public final void clearSession() {
        if (session != null) {
            Logger.debug(TAG, "clear sp cache.");
            session.clearCaches();
            session = null;

            // 清空缓存sharepreferences
            getPrefs();
            // The bare getPrefs() above fills sessionPrefs, which stays null until getPrefs first
            // runs; clearing that file drops the saved session JSON.
            sessionPrefs.edit().clear().apply();
        }
    }

    public final boolean isKeepAlive() {
        return keepAlive;
    }

    public final void startKeepAlive() {
        this.keepAlive = true;
        // The first save runs as soon as the main looper reaches it, and saveTask then repeats
        // itself.
        handler.post(saveTask);
    }

    public final void stopKeepAlive() {
        this.keepAlive = false;
        // keepAlive is cleared before this final save, and removeCallbacksAndMessages(null) then
        // drops every pending post on the shared handler, including any queued saveTask.
        saveSession();
        handler.removeCallbacksAndMessages(null);
    }

    public RecordSession getSession(int recordType) {
        // 关注和图文直接新建即可
        if (recordType != 2 && recordType != 1) {
            if (session == null || !session.isExpired()) {
                return this.session;
            }
        }

        Logger.debug(TAG, "");
        // 删除之前短视频的缓存
        if (session != null) {
            session.clearCaches();
        }

        // 清空缓存sharepreferences
        getPrefs();
        Logger.debug(TAG, "clear sp cache.");
        sessionPrefs.edit().clear().apply();

        session = new RecordSession();

        return session;
    }

    public final void setSession(RecordSession session) {
        this.session = session;
    }

    private void saveSession() {
        getPrefs();
        if (session != null) {
            // Serializes the whole session with JsonFieldHelper and stores it under the key
            // session; apply writes to disk asynchronously.
            String json = JsonFieldHelper.toJson(session);
            sessionPrefs.edit().putString("session", json).apply();
        }
    }

    /**
     * 获取shareprefrences
     *
     * @return sharedpreferences
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (SessionManager.class) {
                prefs = LoginNavigator.getContext().getSharedPreferences("short_record_session", Context.MODE_PRIVATE);
                sessionPrefs = LoginNavigator.getContext().getSharedPreferences("cached_session", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public boolean isFirstOpen() {
        getPrefs();
        // Reads the flag, then clears it: with no stored flag the first call returns true and
        // writes false, so every later call returns false.
        boolean first = prefs.getBoolean("is_first_open", true);
        prefs.edit().putBoolean("is_first_open", false).apply();
        return first;
    }

    /** A recording starts: the session is kept (saved every 10 s) until it ends. */
    @Override
    public void startSession() {
        startKeepAlive();
    }

    @Override
    public void endSession() {
        stopKeepAlive();
    }

    /** The recording is dropped: nothing more is saved and its files and cache go. */
    @Override
    public void discardSession() {
        stopKeepAlive();
        clearSession();
    }

    @Override
    public boolean isActive() {
        return keepAlive;
    }

    /** While paused the session is saved once and then not again until it goes on. */
    @Override
    public void setPaused(boolean paused) {
        if (!keepAlive) {
            return;
        }
        // Removing first keeps a resume from stacking a second saveTask chain onto one still
        // queued; when keep-alive is off, the early return above schedules nothing.
        handler.removeCallbacks(saveTask);
        if (paused) {
            saveSession();
        } else {
            handler.post(saveTask);
        }
    }

    @Override
    public void loadDrafts(boolean isCheckDownloadedSoundCard, SessionListener sessionListener) {
        // Delegates draft loading to the DraftManager singleton, which reports to sessionListener.
        DraftManager.getInstance().loadDrafts(sessionListener);
    }
}
