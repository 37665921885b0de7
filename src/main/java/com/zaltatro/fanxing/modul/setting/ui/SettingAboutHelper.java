package com.zaltatro.fanxing.modul.setting.ui;

import android.content.Context;

public class SettingAboutHelper {
    /**
     * Does nothing; calls to it have no effect.
     */
    public static void open(Context paramContext) {
    }
}
