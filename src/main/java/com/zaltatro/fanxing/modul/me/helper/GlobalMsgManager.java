package com.zaltatro.fanxing.modul.me.helper;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * The process-wide state of the global messages: set up once per process (init), updated while
 * a user is logged in on the main frame (startUpdate) and stopped when the main frame goes away
 * (onDestroy). Callers reach it as GlobalMsgManager.INSTANCE.
 */
public class GlobalMsgManager {

    private static final String TAG = "GlobalMsgManager";

    public static final GlobalMsgManager INSTANCE = new GlobalMsgManager();

    private boolean inited;
    private boolean updating;

    private GlobalMsgManager() {
    }

    public synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;
        Logger.debug(TAG, "init");
    }

    /** Updating needs init first; a second call while updating changes nothing. */
    public synchronized void startUpdate() {
        if (!inited || updating) {
            return;
        }
        updating = true;
        Logger.debug(TAG, "start update");
    }

    public synchronized void onDestroy() {
        if (!updating) {
            return;
        }
        updating = false;
        Logger.debug(TAG, "stop update");
    }
}
