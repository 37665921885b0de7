/*
 * Static pass-through to AppFacade.showUserInfoWithMode; context, userId and mode go through
 * unchanged, and no instance can be made.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 个人主页跳转入口（按用户 id，带展示模式）。 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void openUserHomePage(Context context, long userId, int mode) {
        AppFacade.showUserInfoWithMode(context, userId, mode);
    }
}
