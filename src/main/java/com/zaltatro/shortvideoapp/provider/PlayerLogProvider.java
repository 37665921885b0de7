package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.svplayer.log.PlayerLog;

/**
 * The app's logger that the short-video player SDK writes through, registered at the SDK's start.
 */
public class PlayerLogProvider {

    private static final PlayerLog.ILogger LOGGER = new PlayerLog.ILogger() {
    };

    private PlayerLogProvider() {
    }

    public static PlayerLog.ILogger getLogger() {
        return LOGGER;
    }
}
