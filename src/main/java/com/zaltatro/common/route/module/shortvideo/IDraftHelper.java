/*
 * Route module contract for loading a saved VideoDraft, with the outcome reported through an
 * ISessionManager.SessionListener; one overload adds the isClearBeatHistory flag.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

/**
 * 草稿处理
 */
public interface IDraftHelper extends IRouteModule {
    void loadDraft(VideoDraft draft, ISessionManager.SessionListener listener);

    void loadDraft(VideoDraft draft, boolean isClearBeatHistory, ISessionManager.SessionListener listener);
}
