/*
 * Four independent boolean switches, each read fresh from ConfigProvider and true only when its
 * key's value parses to 1 or reads "true"; any missing key is off.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的功能开关，读法与 AppConstants 相同
 */
public class FeatureConfig extends AppConstants {

    private FeatureConfig() {
    }

    public static boolean isEnabled() {
        return ConfigProvider.getInt("feature_enabled", 0) == 1;
    }

    public static boolean isClanPkQuickEnabled() {
        return ConfigProvider.getInt("clan_pk_quick_enabled", 0) == 1;
    }

    public static boolean isRobotActionEnabled() {
        return ConfigProvider.getInt("robot_action_enabled", 0) == 1;
    }

    public static boolean isLuckyNumEnabled() {
        return ConfigProvider.getInt("lucky_num_enabled", 0) == 1;
    }
}
