package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 个人主页跳转入口（带来源标记）。 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void openUserHomePage(Context context, long kugouId, int master) {
        FanxingAppFacade.showUserInfo(context, kugouId, master);
    }
}
