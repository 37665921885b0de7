package com.zaltatro.fanxing.shortvideo.player.mvp.host;

import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;

/**
 * The short-video player page as its presenters see it: the activity side, and the page's event
 * channel (a presenter sends an event code, the page acts on it), and the page's models (one a
 * class, null where the page has none).
 */
public interface PlayerHost {
    ActivityProvider getActivityProvider();

    void sendEvent(int event);

    <T> T getModel(Class<T> cls);
}
