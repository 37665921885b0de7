package com.zaltatro.fanxing.modul.setting.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * Local copy of the user's flow privacy switches (hide the rich level, don't recommend me to
 * stars), shown until the server's values arrive.
 */
public class PrivacyStatusHelper {

    private static final String KEY_PERSONAL = "fx_privacy_personal_switch";
    private static final String KEY_SHOW_USER = "fx_privacy_show_user_switch";

    private PrivacyStatusHelper() {
    }

    public static boolean isPersonalSwitchOn() {
        return SpHelper.getBoolean(KEY_PERSONAL, false);
    }

    public static void setPersonalSwitchOn(boolean on) {
        SpHelper.putBoolean(KEY_PERSONAL, on);
    }

    public static boolean isShowUserSwitchOn() {
        return SpHelper.getBoolean(KEY_SHOW_USER, false);
    }

    public static void setShowUserSwitchOn(boolean on) {
        SpHelper.putBoolean(KEY_SHOW_USER, on);
    }
}
