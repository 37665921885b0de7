package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Server switches of the home page's login prompts: the login guide and the login notice dialog.
 */
public class LiveRoomPolicy {

    public static boolean isGuideEnabled() {
        return ConfigProvider.getInt("home_login_guide_enabled", 0) == 1;
    }

    public static boolean isNoticeEnabled() {
        return ConfigProvider.getInt("home_login_notice_enabled", 0) == 1;
    }
}
