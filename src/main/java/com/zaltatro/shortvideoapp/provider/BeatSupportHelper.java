package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IBeatSupportHelper;

/**
 * The beat-video support that the route table registers under "BeatSupportHelper"; the service
 * declares no calls of its own.
 */
public class BeatSupportHelper implements IBeatSupportHelper {
    private static final BeatSupportHelper INSTANCE = new BeatSupportHelper();

    private BeatSupportHelper() {
    }

    public static BeatSupportHelper getInstance() {
        return INSTANCE;
    }
}
