package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Settings of the dynamics tab of the bottom bar.
 */
public class DynamicsTabHelper {

    /** Whether the red point for new dynamics messages stays off the tab, as the server sets it. */
    public static boolean isDynamicsMsgHidden() {
        return ConfigProvider.getInt("main_tab_dynamics_msg_hide", 0) == 1;
    }
}
