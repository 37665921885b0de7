package com.zaltatro.fanxing.allinone.common.constant;

/**
 * Server switches under the user page's name, read as {@link AppConstants} reads them.
 */
public class FeatureSwitches extends AppConstants {

    private FeatureSwitches() {
    }

    /** Whether the user page's top tag shows (config fx_userinfo_top_tag_enable, on by default). */
    public static boolean isTopTagEnabled() {
        return ConfigProvider.getInt("fx_userinfo_top_tag_enable", 1) == 1;
    }
}
