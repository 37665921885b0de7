package com.zaltatro.fanxing.core.modul.user.media.player;

import com.zaltatro.fanxing.liveapi.account.MediaPlayerHelper;

/**
 * The host's media player helper for the start-live pages, made for one config.
 */
public class MediaPlayerHelperImpl implements MediaPlayerHelper {
    private final MediaPlayerConfig config;

    public MediaPlayerHelperImpl(MediaPlayerConfig config) {
        this.config = config;
    }
}
