package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;

/**
 * The action a room runs once entered (the router's KEY_MINI_PROGRAM_ACTION_FROM_H5).
 */
public class MiniProgramActionUtil {

    private MiniProgramActionUtil() {
    }

    /** Opens the mini program appId for a "MINI_" game code; "" when there is nothing to open. */
    public static String getAction(String gameCode, String appId) {
        return MiniProgramRoomUtils.buildOpenMiniAppJson(gameCode, appId);
    }
}
