package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter;

/**
 * The state that the live list keeps for the signed-in user: read again when the user changes,
 * dropped when the list goes. It holds the rooms already reported as seen.
 */
public class MainDataCache {
    private static final MainDataCache INSTANCE = new MainDataCache();
    private boolean loaded;

    public static MainDataCache getInstance() {
        return INSTANCE;
    }

    /** The user changed: what was seen under the last one counts no more. */
    public void load() {
        RoomExposureReporter.clearExposure();
        loaded = true;
    }

    public void release() {
        if (loaded) {
            RoomExposureReporter.clearExposure();
            loaded = false;
        }
    }
}
