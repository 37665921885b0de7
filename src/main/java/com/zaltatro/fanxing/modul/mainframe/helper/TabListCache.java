package com.zaltatro.fanxing.modul.mainframe.helper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.TabListEntity;

import java.util.List;

/**
 * Keeps the last tab list the server gave the discover page, as JSON in the app's preferences.
 */
public class TabListCache {
    static final String KEY_TAB_LIST = "fx_discover_hot_video_tab_list";

    public static void save(List<TabListEntity> tabs) {
        SpHelper.put(KEY_TAB_LIST, new Gson().toJson(tabs));
    }
}
