package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.AppEnv;

/**
 * Switches of the live room that depend on the app the module runs in.
 */
public class AdapterSwitch {

    /** The standalone app shows a logged-out user only the login guide of a room's panels. */
    public static boolean isGuideLoginMode() {
        return AppEnv.isStandaloneApp();
    }
}
