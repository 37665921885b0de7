package com.zaltatro.fanxing.modul.taskcenter.ad;

import com.qq.e.comm.managers.GDTADManager;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;

/**
 * Starts the ad SDK with the app's ad app id in the reward video process (once; later calls do
 * nothing).
 */
public class RewardAdInitializer {

    private RewardAdInitializer() {
    }

    public static void init() {
        GDTADManager.getInstance().initWith(AppContextHolder.getContext(), AppConfig.getAdAppId());
    }
}
