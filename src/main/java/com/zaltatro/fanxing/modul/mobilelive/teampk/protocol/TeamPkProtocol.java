package com.zaltatro.fanxing.modul.mobilelive.teampk.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.teampk.api.TeamPkApi;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.QuickPkInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarLeagueInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamPkTips;

/**
 * The star's team PK requests, and its H5 pages (the team page, the league page).
 */
public class TeamPkProtocol {

    private static String teamPkId = "";

    /** The quick PK's state (QuickPkInfo). */
    @SuppressWarnings("rawtypes")
    public static void fetchQuickPkStatus(RequestCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/teampk/star/quick/status")
                .configKey(new FxConfigKey("api.fx.teampk.quick_status"))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .get()
                .request(new ForwardCallback<QuickPkInfo>(callback) {
                });
    }

    /** The state of the star's last team PK (StarTeamPkTips). */
    @SuppressWarnings("rawtypes")
    public static void fetchTeamPkTips(RequestCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/teampk/star/tips")
                .configKey(new FxConfigKey("api.fx.teampk.star_tips"))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .get()
                .request(new ForwardCallback<StarTeamPkTips>(callback) {
                });
    }

    /** The star's league (StarLeagueInfo), as TeamPkApi.fetchLeagueInfo asks for it. */
    @SuppressWarnings("rawtypes")
    public static void fetchLeagueInfo(RequestCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/teampk/star/league")
                .configKey(new FxConfigKey("api.fx.teampk.star_league"))
                .get()
                .request(new ForwardCallback<StarLeagueInfo>(callback) {
                });
    }

    /** The team PK that the star's quick PK belongs to (empty while none is known). */
    public static String getTeamPkId() {
        return teamPkId;
    }

    /** The league page: the team page on its league tab. */
    public static String getLeagueUrl() {
        return Uri.parse(TeamPkApi.getTeamPkPageUrl()).buildUpon().appendQueryParameter("tab", "league").build().toString();
    }

    /** Opens the team page for the team PK id (may be empty) and the action (such as "create"). */
    public static void openTeamPk(String id, String action) {
        Uri.Builder url = Uri.parse(TeamPkApi.getTeamPkPageUrl()).buildUpon();
        if (!TextUtils.isEmpty(id)) {
            url.appendQueryParameter("teamPkId", id);
        }
        if (!TextUtils.isEmpty(action)) {
            url.appendQueryParameter("action", action);
        }
        AccountJumpHelper.openWebPage(AppFacade.getContext(), url.build().toString());
    }
}
