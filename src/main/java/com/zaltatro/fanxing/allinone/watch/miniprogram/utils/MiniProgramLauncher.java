package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;

/**
 * Opens a mini program in the current live room: the room handles the MiniProgramEvent.
 */
public class MiniProgramLauncher {

    private MiniProgramLauncher() {
    }

    public static void launch(String appId, int appMode) {
        EventBus2.getDefault().post(new MiniProgramEvent(appId, appMode));
    }

    /** Records the mode that the mini program now being opened runs in. */
    public static void launch(int appMode) {
        LaunchModeRecorder.setLaunchMode(appMode);
    }
}
