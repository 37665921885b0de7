/*
 * Route module contract for a recording session's lifecycle (start, end, discard, pause and the
 * active check), for per-part RecordSession access and for draft loading, with results delivered
 * through SessionListener.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

import java.util.List;

public interface ISessionManager extends IRouteModule {

    /**
     * Start a new session.
     */
    void startSession();

    /**
     * End current session.
     */
    void endSession();

    /**
     * Discard current session.
     */
    void discardSession();

    /**
     * Whether current session is active.
     */
    boolean isActive();

    void setPaused(boolean paused);

    RecordSession getSession(int part);

    void loadDrafts(boolean isCheckDownloadedSoundCard, SessionListener sessionListener);

    /**
     * A single listener type covers the session result and the draft save, update and load events.
     */
    interface SessionListener {

        void onResult(boolean success);

        void onDraftSaved(boolean success, VideoDraft draft);

        void onDraftUpdated(boolean success, VideoDraft videoDraft);

        void onDraftsLoaded(List<VideoDraft> videoDrafts);
    }

    /**
     * Every SessionListener callback is left empty here, so a caller can subclass this and
     * override only what it needs, for example just onDraftsLoaded.
     */
    class SessionListenerAdapter implements SessionListener {
        @Override
        public void onResult(boolean success) {

        }

        @Override
        public void onDraftSaved(boolean success, VideoDraft draft) {

        }

        @Override
        public void onDraftUpdated(boolean success, VideoDraft videoDraft) {

        }

        @Override
        public void onDraftsLoaded(List<VideoDraft> videoDrafts) {

        }
    }

}
