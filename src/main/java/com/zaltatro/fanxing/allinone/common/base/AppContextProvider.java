package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/**
 * 宿主能力的另一个入口，与 AppFacade 相同，另有打开网页与个人页
 */
public class AppContextProvider extends AppFacade {

    protected AppContextProvider() {
    }

    public static void openWebPage(Context context, String url) {
        startBrowser(context, url);
    }

    public static void openUserInfo(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void openUserPage(Context context, long userId) {
        showUserInfo(context, userId);
    }
}
