package com.zaltatro.fanxing.modul.excellent.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The switch of the game excellent-moment entries in the home lists, from the online
 * configuration (off until the server turns it on).
 */
public class ExcellentConfig {
    public static boolean isEnabled() {
        return ConfigProvider.getInt("excellent_moment_enabled", 0) == 1;
    }
}
