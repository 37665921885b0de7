package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.ApiManager;
import com.zaltatro.fanxing.allinone.common.constant.FAConstant;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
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

    /**
     * Opens the mini program of a running match (matchId) from the room roomId; callBack, when
     * given, gets the page's open result.
     */
    public static void launch(Context context, String appId, int appMode, int roomId, String matchId, String callBack) {
        MiniProgramEvent event = new MiniProgramEvent(appId, appMode, matchId, null);
        event.callBack = callBack;
        EventBus2.getDefault().post(event);
    }

    /** Records the mode that the mini program now being opened runs in. */
    public static void launch(int appMode) {
        LaunchModeRecorder.setLaunchMode(appMode);
    }

    /** Tells the user why the mini program (opened in appMode) can't be opened now. */
    public static void showTip(Context context, int appMode, String tip) {
        if (context != null && !TextUtils.isEmpty(tip)) {
            FxToast.show(context, tip);
        }
    }

    /** The mini-program master switch that the server hands down. */
    public static boolean isEnabled() {
        return FAConstant.isMiniProgramEnabled();
    }

    /** Whether this client's mini-program SDK meets the running app's minimum version. */
    public static boolean canLaunch(MPRunningEntity entity) {
        String minVersion = entity.getSdkInfo().minVersion;
        return ApiManager.isVersionSupported(!TextUtils.isEmpty(minVersion) ? minVersion : "1.0.9");
    }
}
