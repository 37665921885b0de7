package com.zaltatro.fanxing.modul.taskcenter.helper;

import com.qq.e.comm.managers.GDTADManager;
import com.zaltatro.fanxing.modul.taskcenter.ad.RewardAdInitializer;

/**
 * Whether reward videos can be offered: the ad SDK runs them through its plug-in
 * (com.qq.e.comm.plugin), so they are supported where the SDK, once started with the app's context,
 * loads it.
 */
public class RewardVideoSupport {

    public static boolean isSupported() {
        RewardAdInitializer.init();
        return GDTADManager.getInstance().getPM().getPOFactory() != null;
    }
}
