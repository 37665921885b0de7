/*
 * Logs, under TAG, the simple class name of the home tab fragment that gained focus. onTabFocused
 * only forwards to parseHomeTabFocusName, which ignores a null fragment. Nothing is stored.
 */
package com.zaltatro.fanxing.modul.mainframe.bi;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * 首页框架的埋点辅助：记下当前获得焦点的tab页
 */
public class MainFrameHelper {

    private static final String TAG = "MainFrameHelper";

    private MainFrameHelper() {
    }

    /**
     * 首页的某个tab页获得焦点
     */
    public static void onTabFocused(BaseFragment fragment) {
        parseHomeTabFocusName(fragment);
    }

    /**
     * 解析并记录当前焦点tab页的名字（页面类名）
     */
    public static void parseHomeTabFocusName(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        Logger.debug(TAG, "home tab focus: " + fragment.getClass().getSimpleName());
    }
}
