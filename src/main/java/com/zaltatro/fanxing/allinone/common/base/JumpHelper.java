/*
 * Static jump helpers that pass straight to AppFacade: login, a URL, and a user's info card by id.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 常用页面跳转：登录、网页、用户资料。 */
public final class JumpHelper {
    private JumpHelper() {
    }

    public static void toLogin(Context context) {
        AppFacade.startLogin(context);
    }

    public static void openUrl(Context context, String url) {
        AppFacade.openUrl(context, url);
    }

    public static void openUserCard(Context context, long userId) {
        AppFacade.showUserInfo(context, userId);
    }
}
