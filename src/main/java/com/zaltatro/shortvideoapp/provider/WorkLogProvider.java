package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.svplayer.worklog.WorkLog;

/**
 * The app's logger that the short-video player SDK's work log writes through, registered at the SDK's start.
 */
public class WorkLogProvider {

    private static final WorkLog.ILogger LOGGER = new WorkLog.ILogger() {
    };

    private WorkLogProvider() {
    }

    public static WorkLog.ILogger getLogger() {
        return LOGGER;
    }
}
