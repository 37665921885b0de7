package com.zaltatro.fanxing2.allinone.watch.search.util;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The online switches of the search result pages.
 */
public class SearchConfig {

    private SearchConfig() {
    }

    /** Whether star rows show the room's slogan (on unless the config turns it off). */
    public static boolean isSloganEnabled() {
        return ConfigProvider.getInt("search_slogan_enabled", 1) == 1;
    }
}
