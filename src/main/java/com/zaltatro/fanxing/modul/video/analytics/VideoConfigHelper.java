package com.zaltatro.fanxing.modul.video.analytics;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The video tab's type from the online configuration (0 none, 1 and 2 the special tab layouts).
 * It is read once a process, so the main frame's tabs do not change while the app runs, and it
 * survives the activity's recreation through saveState/restoreState.
 */
public class VideoConfigHelper {
    public static final VideoConfigHelper INSTANCE = new VideoConfigHelper();

    private static final String KEY_TAB_TYPE = "VideoConfigHelper_tab_type";

    private int tabType = -1;

    private VideoConfigHelper() {
    }

    public static int getVideoTabType() {
        if (INSTANCE.tabType < 0) {
            INSTANCE.tabType = ConfigProvider.getInt("video_tab_type", 0);
        }
        return INSTANCE.tabType;
    }

    public void saveState(Bundle bundle) {
        if (tabType >= 0) {
            bundle.putInt(KEY_TAB_TYPE, tabType);
        }
    }

    public void restoreState(Bundle bundle) {
        int saved = bundle.getInt(KEY_TAB_TYPE, -1);
        if (saved >= 0) {
            tabType = saved;
        }
    }
}
