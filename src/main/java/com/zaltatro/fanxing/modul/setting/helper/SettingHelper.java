package com.zaltatro.fanxing.modul.setting.helper;

/**
 * The reward ads' view of the privacy settings: whether the ad may be personalised.
 */
public class SettingHelper {

    public static boolean isPersonalizationEnabled() {
        return AdSettingHelper.isAdvertisingEnabled();
    }

    /** Whether the personalised-ads switch is on, as the reward video's reports record it. */
    public static boolean isSwitchOn() {
        return AdSettingHelper.isAdvertisingEnabled();
    }
}
