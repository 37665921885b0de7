/*
 * Opens pages for the home list: the apply page by its class name, and the app context and web
 * pages through AccountJumpHelper.
 */
package com.zaltatro.fanxing.core.common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * 首页列表用到的页面跳转
 */
public final class AppRouter {

    /** 主播申请页 */
    static final String APPLY_PAGE = "com.zaltatro.fanxing.modul.mobilelive.user.ui.KumaoStarApplyActivity";

    private AppRouter() {
    }

    public static Context getAppContext() {
        return AccountJumpHelper.getAppContext();
    }

    public static void openApplyPage(Context context) {
        if (context == null) {
            return;
        }
        // Because the class is named by a string, it need not be compiled into this module;
        // startActivity throws ActivityNotFoundException if the app does not declare it.
        Intent intent = new Intent().setClassName(context, APPLY_PAGE);
        // A context that is not an Activity has no task to start in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url) {
        AccountJumpHelper.openWebPage(context, url);
    }
}
