/*
 * Builds query URLs for the star-team H5 pages and opens them. The home and tickets pages are
 * posted on EventBus2 as GetCommonWebUrlEvent, with WebDialogParams parsed from the final URL,
 * while the intro page goes to FanxingAppFacade.showBrowser. Each URL comes from config, with a
 * built-in fallback for the home and tickets pages, then gets livetype=arlive and, except for
 * tickets, the room, star and app parameters from appendCommonParams. The home and tickets pages
 * send signed-out users to login instead. isMarinesEnabled reports whether the room is a Kucy room
 * and the star-team switch is on.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.UrlEncodeUtils;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftEventHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * 新版绝影团H5页面Manager
 */
public class KucyMarinesH5Manager {

    /**
     * Same flow as skipFansTeamHomePage, except that starTeamLevel is appended right after
     * livetype and before the common parameters.
     */
    public static void skipFansTeamHomePageWithLevel(Context context, long roomId, long starKugouId, long starUserId, String starNickName, boolean fromRoom, int starTeamLevel, String beanSource) {
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(context);
            return;
        }
        String url = null;
        // The config value takes priority; a null or empty value falls back to the built-in
        // half-screen page address.
        url = FxConfigManager.getInstance().getUrl(ApiPaths.starTeamHomeUrl);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.example/cterm/fans_sys_v2/m/views/starfighter.html?overlay=0&type=half&gravity=bottom&width=100&height=90";
        }
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipFansTeamHomePage: url=" + url);
        url = appendQueryParam(url, "livetype", "arlive");
        url = appendQueryParam(url, "starTeamLevel", String.valueOf(starTeamLevel));
        url = appendCommonParams(url, roomId, starKugouId, starUserId, starNickName, fromRoom, beanSource);
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipFansTeamHomePage: after url=" + url);
        WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, false);
        // Forced to 1 whatever parseParamsByUrl produced.
        webDialogParams.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams));
        // Reporting runs after the page event is posted, so an exception here cannot stop the page
        // opening. The catch also covers the (boolean) cast of the stored
        // SP_KEY_SHOW_RECEIVE_PLATE_TIPS value, which is reported as "1" when true, else "0".
        try {
            StatisticsReporter.onEvent(context, "fx_fansgroup_homepagentry_click", beanSource,
                    ((boolean) SpHelper.get(context, "SP_KEY_SHOW_RECEIVE_PLATE_TIPS", Boolean.valueOf(false)) ? "1" : "0"), GiftEventHelper.getEventExtra());
        } catch (Exception e) {

        }
    }


    /**
     * 绝影团首页
     */
    public static void skipFansTeamHomePage(Context context, long roomId, long starKugouId, long starUserId, String starNickName, boolean fromRoom, String beanSource) {
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(context);
            return;
        }
        String url = null;
        url = FxConfigManager.getInstance().getUrl(ApiPaths.starTeamHomeUrl);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.example/cterm/fans_sys_v2/m/views/starfighter.html?overlay=0&type=half&gravity=bottom&width=100&height=90";
        }
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipFansTeamHomePage: url=" + url);
        url = appendQueryParam(url, "livetype", "arlive");
        url = appendCommonParams(url, roomId, starKugouId, starUserId, starNickName, fromRoom, beanSource);
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipFansTeamHomePage: after url=" + url);
        WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, false);
        webDialogParams.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams));
        try {
            StatisticsReporter.onEvent(context, "fx_fansgroup_homepagentry_click", beanSource,
                    ((boolean) SpHelper.get(context, "SP_KEY_SHOW_RECEIVE_PLATE_TIPS", Boolean.valueOf(false)) ? "1" : "0"), GiftEventHelper.getEventExtra());
        } catch (Exception e) {

        }

    }

    /**
     * 展示绝影团（Marines）规则页面
     */
    public static void skipKucyMarinesIntro(Context context, long roomId, long starKugouId, long starUserId, String starNickName, boolean fromRoom) {
        // No login check and no fallback: the address comes only from AppConstants config, so a
        // null value would make appendQueryParam throw. beanSource is passed empty, so no
        // beansource parameter is added.
        String url = AppConstants.getConfig(FAConstantKey.fa_star_team_intro_h5_url);
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipKucyMarinesIntro: url=" + url);
        url = appendQueryParam(url, "livetype", "arlive");
        url = appendCommonParams(url, roomId, starKugouId, starUserId, starNickName, fromRoom, "");
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipKucyMarinesIntro: after url=" + url);
        FanxingAppFacade.showBrowser(context, url);
    }

    /**
     * Only livetype is appended; this page gets no room or star parameters.
     */
    public static void skipTicketsPage(Context context) {
        if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(context);
            return;
        }
        String url = null;
        url = FxConfigManager.getInstance().getUrl(ApiPaths.starTeamTicketsUrl);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.example/cterm/fans_sys_v2/m/views/starfighter.html/tickets?type=half&gravity=bottom&width=100&height=50";
        }
        url = appendQueryParam(url, "livetype", "arlive");
        Logger.debug("KucyMarinesH5Manager", "NewFansH5Manager: skipFansTeamHomePage: url=" + url);
        WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, false);
        webDialogParams.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, webDialogParams));
    }

    /**
     * Appends in a fixed order, and only the nick name is URL-encoded, so beanSource must already
     * be query-safe. beansource is left out when empty, and isSupportNewContract=1 is added only
     * when AdapterProvider.isNewContractSupported() is true. Example: roomId 10 with fromRoom true
     * adds "roomId=10" first and "fromRoom=1" later.
     */
    private static String appendCommonParams(String url, long roomId, long starKugouId, long starUserId, String starNickName, boolean fromRoom, String beanSource) {
        url = appendQueryParam(url, "roomId", String.valueOf(roomId));
        url = appendQueryParam(url, "starKugouId", String.valueOf(starKugouId));
        url = appendQueryParam(url, "starUserId", String.valueOf(starUserId));
        url = appendQueryParam(url, "starNickName", UrlEncodeUtils.encode(starNickName, "utf-8"));
        url = appendQueryParam(url, "appVersionCode", "" + FanxingAppFacade.getVersionCode());
        url = appendQueryParam(url, "fromRoom", String.valueOf(fromRoom ? 1 : 0));
        if (!TextUtils.isEmpty(beanSource)) {
            url = appendQueryParam(url, "beansource", beanSource);
        }
        if (AdapterProvider.isNewContractSupported()) {
            url = appendQueryParam(url, "isSupportNewContract", "1");
        }
        return url;
    }

    /**
     * Picks "&" or "?" by whether a question mark appears anywhere in the URL. It neither encodes
     * nor deduplicates: adding a=1 to "page?x=2" gives "page?x=2&a=1", to "page" gives "page?a=1",
     * and a repeated name is appended again.
     */
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        if (url.contains("?")) {
            // 追加参数
            return url + "&" + paramName + "=" + paramValue;
        } else {
            return url + "?" + paramName + "=" + paramValue;
        }
    }

    /**
     * True when either LiveRoomConfig or MobileLiveStaticCache reports a Kucy room and
     * AppConstants has the star-team switch on.
     */
    public static boolean isMarinesEnabled() {
        return (LiveRoomConfig.isKucyRoom() || MobileLiveStaticCache.isKucyRoom()) &&AppConstants.isStarTeamEnabled();
    }
}
