package com.zaltatro.fanxing.modul.setting.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * The user's "personalised ads" switch of the privacy settings, kept in the app's preferences.
 * It is on until the user turns it off.
 */
public class AdSettingHelper {

    static final String KEY_ADVERTISING = "KEY_SETTING_PERSONALIZED_AD";

    public static boolean isAdvertisingEnabled() {
        return SpHelper.get(null, KEY_ADVERTISING, Boolean.TRUE);
    }

    public static void setAdvertisingEnabled(boolean enabled) {
        SpHelper.put(KEY_ADVERTISING, enabled);
    }

    /** The partner's open id goes to the ad only while personalised ads are on. */
    public static boolean isOpenIdAllowed() {
        return isAdvertisingEnabled();
    }
}
