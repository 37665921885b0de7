package com.zaltatro.fanxing.allinone.watch.common.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Switches of the watching side that the online configuration sets.
 */
public class WatchConfigHelper {

    /** Whether the sign-in entry shows to a logged-out user (config value 1, the default). */
    public static boolean isSignEntryVisible() {
        return ConfigProvider.getInt("fx.mine.sign_entry_visible", 1) == 1;
    }
}
