package com.zaltatro.shortvideo.song.helper;

import com.zaltatro.common.route.module.shortvideo.ISvMediaPlayerHelper;

/**
 * The media player helper that the route table registers under "SVMediaPlayerHelper"; the service
 * declares no calls of its own.
 */
public class SVMediaPlayerHelper implements ISvMediaPlayerHelper {
    private static final SVMediaPlayerHelper INSTANCE = new SVMediaPlayerHelper();

    private SVMediaPlayerHelper() {
    }

    public static SVMediaPlayerHelper getInstance() {
        return INSTANCE;
    }
}
