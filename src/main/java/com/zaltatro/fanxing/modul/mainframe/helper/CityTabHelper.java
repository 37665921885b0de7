package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * Keeps the title of the home page's city tab (classify id 1002): the page renames the tab to the
 * located city and the name is kept across starts, falling back to the default title.
 */
public class CityTabHelper {
    private static final String KEY_CITY_TAB_NAME = "fx_home_city_tab_name";
    private static final String DEFAULT_NAME = "同城";
    private static volatile CityTabHelper instance;
    private String cachedName;

    public static CityTabHelper getInstance() {
        if (instance == null) {
            synchronized (CityTabHelper.class) {
                if (instance == null) {
                    instance = new CityTabHelper();
                }
            }
        }
        return instance;
    }

    /** Server switch for a renamable city tab (on unless the server turns it off). */
    public boolean isEnabled() {
        return ConfigProvider.getInt("city_tab_name_enable", 1) == 1;
    }

    public String getCachedName() {
        if (cachedName == null) {
            cachedName = SpHelper.getString(KEY_CITY_TAB_NAME, "");
        }
        return cachedName;
    }

    public void setCachedName(String name) {
        cachedName = name;
        SpHelper.putString(KEY_CITY_TAB_NAME, name);
    }

    public String getDefaultName() {
        return DEFAULT_NAME;
    }
}
