package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FxLog;

/**
 * Follows the preset songs of the live-prepare page through the page's life: whether the page
 * is leaving because the live starts (the songs go on into the live) or because the star left.
 */
public class PresetSongHelper {

    private final Activity activity;
    private boolean liveStarting;

    public PresetSongHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        liveStarting = false;
    }

    /** The live is starting from the page: its preset songs go on into the live. */
    public void setLiveStarting(boolean liveStarting) {
        this.liveStarting = liveStarting;
    }

    public boolean isLiveStarting() {
        return liveStarting;
    }

    public void release() {
        FxLog.debug("dev", "PresetSongHelper: release, live starting " + liveStarting + " in " + activity);
    }
}
