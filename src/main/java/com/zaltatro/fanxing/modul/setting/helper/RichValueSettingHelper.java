package com.zaltatro.fanxing.modul.setting.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * Local copy of the user's rich progress privacy setting ("richProgressSwitch"), shown until the
 * server's value arrives.
 */
public class RichValueSettingHelper {

    private static final String KEY_RICH_PROGRESS = "fx_privacy_rich_progress_switch";

    private RichValueSettingHelper() {
    }

    public static boolean isRichProgressOn() {
        return SpHelper.getBoolean(KEY_RICH_PROGRESS, false);
    }

    public static void setRichProgressOn(boolean on) {
        SpHelper.putBoolean(KEY_RICH_PROGRESS, on);
    }
}
