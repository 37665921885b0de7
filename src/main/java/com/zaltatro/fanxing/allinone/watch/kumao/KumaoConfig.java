package com.zaltatro.fanxing.allinone.watch.kumao;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** The Kumao app's side of the shared live code: whether this build is that app, and its sign type. */
public class KumaoConfig {

    /** The build's app type (AppEnv, LiveAppType) names no Kumao app, so the Kumao paths stay off. */
    public static boolean isKumaoApp() {
        return "KUMAO".equals(AppEnv.getAppType().name());
    }

    /** The star sign type that the server hands down for the Kumao app; 0 when none is set. */
    public static int getSignType() {
        return ConfigProvider.getInt("kumao_sign_type", 0);
    }
}
