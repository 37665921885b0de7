package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 个人主页跳转入口。 */
public final class PageNavigator {
    private PageNavigator() {
    }

    public static void openUserHomePage(Context context, long kugouId) {
        FanxingAppFacade.showUserInfo(context, kugouId);
    }
}
