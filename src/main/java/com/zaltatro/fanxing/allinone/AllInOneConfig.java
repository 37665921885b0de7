package com.zaltatro.fanxing.allinone;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Switches of the all-in-one module, read from the server config like the other feature switches.
 */
public class AllInOneConfig {

    /** The upgrade feedback entry on the live tab; off unless the config turns it on. */
    public static boolean isUpgradeFeedbackEnabled() {
        return ConfigProvider.getInt("upgrade_feedback_enabled", 0) == 1;
    }
}
