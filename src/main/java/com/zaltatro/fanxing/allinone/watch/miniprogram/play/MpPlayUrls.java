/*
 * Builds URLs for pages of the play web app and opens them in a web dialog. Each builder starts
 * from the base page, adds the same six dialog query parameters, appends a page path, then adds
 * the page's own parameters. Opening posts three fixed-value events on EventBus2, then a
 * GetCommonWebUrlEvent carrying the URL and its parsed dialog parameters. The InFrame variants
 * pass the caller's room source, and all other openers pass 0.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.play;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.BooleanEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.FlagHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ToggleEvent;

public class MpPlayUrls {

    public static void openSquare() {
        openWebPage(buildSquareUrl());
    }

    public static String buildSquareUrl() {
        // Uri.Builder keeps path and query apart, so "square" lands at the end of the path and the
        // dialog parameters stay in the query. The result looks like
        // ".../index.html/square?type=half&...&destroy=1".
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("square");
        return builder.build().toString();
    }

    /**
     * 开启web 发起对战
     * @param type
     */
    public static void openInitiate(int type) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("initiate");
        // Type 3 maps to mode match, 1 to reward and 2 to invite; any other type opens the page
        // with no mode parameter.
        if (type == 3) {
            builder.appendQueryParameter("mode", "match");
        } else if (type == 1) {
            builder.appendQueryParameter("mode", "reward");
        } else if (type == 2) {
            builder.appendQueryParameter("mode", "invite");
        }
        String url = builder.build().toString();
        openWebPage(url);
    }

    public static void openMatch(String url) {
        openWebPage(buildMatchUrl(url));
    }

    public static void openMatchInFrame(String url, int roomSource) {
        showWebDialog(buildMatchUrl(url), roomSource);
    }

    public static String buildMatchUrl(String url) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("matching");
        builder.appendQueryParameter("mode", "match");
        // The argument goes out as matchId; the same variable is then reused to hold the built
        // URL.
        builder.appendQueryParameter("matchId", url);
        url = builder.build().toString();
        return url;
    }

    public static String buildRematchUrl(String url) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("matching");
        builder.appendQueryParameter("mode", "match");
        builder.appendQueryParameter("matchId", url);
        // The rematch=1 parameter is the only difference from the URL built by buildMatchUrl.
        builder.appendQueryParameter("rematch", "1");
        return builder.build().toString();
    }

    public static void openRematch(String url) {
        openWebPage(buildRematchUrl(url));
    }

    public static void openRematchAlt(String url) {
        openWebPage(buildRematchUrlAlt(url));
    }

    public static String buildRematchUrlAlt(String url) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("matching");
        builder.appendQueryParameter("mode", "match");
        builder.appendQueryParameter("matchId", url);
        builder.appendQueryParameter("rematch", "1");
        return builder.build().toString();
    }

    public static void openRewardMatch(String url) {
        openWebPage(buildRewardMatchUrl(url));
    }

    public static void openRewardMatchInFrame(String url, int roomSource) {
        showWebDialog(buildRewardMatchUrl(url), roomSource);
    }

    public static void openInviteMatch(String url) {
        openWebPage(buildInviteMatchUrl(url));
    }

    public static void openInviteMatchInFrame(String url, int roomSource){
        showWebDialog(buildInviteMatchUrl(url), roomSource);
    }

    /**
     * 跳转到待触发,轮训触发web
     */
    public static String buildRewardMatchUrl(String url) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("matching");
        builder.appendQueryParameter("mode", "reward");
        // The argument goes out as orderId with mode reward. The invite builder below differs only
        // in using mode invite.
        builder.appendQueryParameter("orderId", url);
        url = builder.build().toString();
        return url;
    }

    /**
     * 待触发，轮训邀请触发
     */
    public static String buildInviteMatchUrl(String url) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("matching");
        builder.appendQueryParameter("mode", "invite");
        builder.appendQueryParameter("orderId", url);
        url = builder.build().toString();
        return url;
    }
    public static String buildPublishUrl(MpPlayListEntity.MPGameInfo info) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("publish");
        // info must not be null. appId and appName are encoded as query values, and versionid is
        // always "0".
        builder.appendQueryParameter("appid", info.appId);
        builder.appendQueryParameter("appname", info.appName);
        builder.appendQueryParameter("versionid", "0");
        return builder.build().toString();
    }

    public static void openPublish(MpPlayListEntity.MPGameInfo params) {
        openWebPage(buildPublishUrl(params));
    }

    public static void openSelectAnchor(String orderId) {
        openWebPage(buildSelectAnchorUrl(orderId));
    }

    public static void openSelectAnchorInFrame(String orderId, int roomSource) {
        showWebDialog(buildSelectAnchorUrl(orderId), roomSource);
    }

    public static String buildSelectAnchorUrl(String orderId) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("select_anchor");
        builder.appendQueryParameter("orderId", orderId);
        return builder.build().toString();
    }

    public static String buildQuickGameUrl() {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("quick_game");
        return builder.build().toString();
    }

    public static void openGameResult(String matchId, String winner, String appId) {
        openWebPage(buildGameResultUrl(matchId, winner, appId));
    }

    public static String buildGameResultUrl(String matchId, String winner, String appId) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
        applyDialogQuery(builder);
        builder.appendPath("game_result");
        builder.appendQueryParameter("matchId", matchId);
        builder.appendQueryParameter("winner", winner);
        builder.appendQueryParameter("appId", appId);
        return builder.build().toString();
    }

    /**
     * Every builder calls this before appendPath, and the query still follows the path in the
     * built URL. These six values are the ones showWebDialog later parses back out of the URL.
     */
    private static void applyDialogQuery(Uri.Builder builder) {
        builder.appendQueryParameter("type", "half");
        builder.appendQueryParameter("width", "100");
        builder.appendQueryParameter("height", "90");
        builder.appendQueryParameter("overlay", "0");
        builder.appendQueryParameter("gravity", "bottom");
        builder.appendQueryParameter("destroy", "1");
    }

    private static String getBaseUrl() {
        String baseUrl = null;
        return TextUtils.isEmpty(baseUrl) ? "https://m.host.example/cterm/miniapp/reward/m/views/index.html" : baseUrl;
    }

    /**
     * Openers without a frame go through here with room source 0.
     */
    private static void openWebPage(String url) {
        showWebDialog(url, 0);
    }

    private static void showWebDialog(String url, int roomSource) {
        Logger.debug("MpPlay-test", "web: " + url);
        // The three state events are posted in this fixed order before the dialog request event.
        EventBus2.getDefault().post(new ToggleEvent(false));
        EventBus2.getDefault().post(new FlagHolder(false));
        EventBus2.getDefault().post(new BooleanEvent(true));

        // Dialog parameters are parsed from the URL's own query, then display is forced to 1 and
        // paramsProvided is set on the event alongside them.
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        params.display = 1;
        GetCommonWebUrlEvent event = new GetCommonWebUrlEvent(url, params);
        event.paramsProvided = true;
        event.setRoomSource(roomSource);
        EventBus2.getDefault().post(event);
    }
}
