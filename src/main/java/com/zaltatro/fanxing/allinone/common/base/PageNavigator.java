/*
 * Lets callers open a user's home page with just a Context and the id, passing the call on to
 * AppFacade; no instance can be made.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 个人主页跳转入口（按酷狗 id）。 */
public final class PageNavigator {
    private PageNavigator() {
    }

    /** 以默认模式（0）、默认来源（0）打开 kugouId 对应用户的个人主页。 */
    public static void openUserHomePage(Context context, long kugouId) {
        AppFacade.showUserInfoByKugouId(context, kugouId, 0, 0);
    }
}
