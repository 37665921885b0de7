package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Whether the home list updates its rows by diffing the old and new lists, as the server's switch
 * says; otherwise it redraws the whole list.
 */
public class HomeListDiffHelper {

    private HomeListDiffHelper() {
    }

    public static boolean isDiffEnabled() {
        return ConfigProvider.getInt("fx_home_list_diff_enable", 1) == 1;
    }
}
