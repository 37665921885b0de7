package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;

/**
 * What leaving the app does to the live room: the floating window no longer counts the app as in
 * front.
 */
public class LiveRoomExitHelper {
    private static final LiveRoomExitHelper INSTANCE = new LiveRoomExitHelper();

    public static LiveRoomExitHelper getInstance() {
        return INSTANCE;
    }

    public void onExitApp() {
        FloatingLiveManager.getInstance().setAppForeground(false);
    }
}
