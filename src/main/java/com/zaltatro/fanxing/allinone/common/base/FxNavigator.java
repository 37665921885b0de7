/*
 * Static page-jump helpers that forward to FanxingAppFacade, except openSingerPage, which only
 * logs.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 直播间内常用的页面跳转：举报、网页、个人主页、登录。 */
public final class FxNavigator {
    private FxNavigator() {
    }

    public static void openReportPage(Context context, long userId, int type) {
        FanxingAppFacade.startReportActivity(context, userId, type);
    }

    /** 举报时带上房间内的主播信息；举报页只需要被举报人，主播信息不另外传递。 */
    public static void openReportPageWithStars(Context context, long userId, int type, Object roomStarsInfo) {
        FanxingAppFacade.startReportActivity(context, userId, type);
    }

    public static void openWebPage(Context context, String url, String title) {
        // Uses fixed defaults: keepLast false, isPlay false, isShow true.
        FanxingAppFacade.openWebPage(context, url, title, false, false, true);
    }

    public static void openWebPageWithOptions(Context context, String url, String title,
            boolean keepLast, boolean isPlay, boolean isShow) {
        // Passes all three flags through unchanged, for callers that need values other than
        // openWebPage's defaults.
        FanxingAppFacade.openWebPage(context, url, title, keepLast, isPlay, isShow);
    }

    /** 歌手页：歌手信息里没有可跳转的页面时不做任何事。 */
    public static void openSingerPage(Context context, Object singerInfo) {
        if (context == null || singerInfo == null) {
            return;
        }
        // The singer info is only logged at debug level, so it is visible only while Logger's
        // switch is on.
        Logger.d("FxNavigator", "openSingerPage: " + singerInfo);
    }

    public static void openUserHomepage(Context context, long userId, int tab, boolean keepLast, boolean autoPlay) {
        FanxingAppFacade.showUserInfo(context, userId, tab, keepLast, autoPlay);
    }

    public static void openLogin(Context context) {
        FanxingAppFacade.startLogin(context);
    }
}
