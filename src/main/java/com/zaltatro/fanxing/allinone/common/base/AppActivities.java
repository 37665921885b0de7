/*
 * Extends AppFacade with static aliases for host navigation, login, user pages and device info;
 * most methods forward one-to-one to an AppFacade or FanxingAppFacade call. A few add logic:
 * getCurrentContext falls back to the application when no activity is on top, startHonorPage
 * builds the medal wall URL with query parameters, and the three-argument startHighLight chooses
 * which kugou id to pass.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;


/**
 * 宿主能力的另一个入口：AppFacade 的各项能力，以及页面跳转的常用名字
 */
public class AppActivities extends AppFacade {

    protected AppActivities() {
    }

    /** 当前页面，没有时为应用 */
    public static Context getCurrentContext() {
        // When getTopActivity returns null the application is returned instead, so callers get a
        // Context even when no activity is on top.
        Activity top = getTopActivity();
        return top != null ? top : getApplication();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** The main frame on its "me" tab. */
    public static void startMineActivity(Context context) {
        FanxingAppFacade.showMainPage(context, 3);
    }

    /** The recharge for a gift that costs more than the user's coins (the gift in the bundle). */
    public static void startRecharge(Context context, android.os.Bundle bundle) {
        FanxingAppFacade.startRechargeForGift(context, bundle);
    }

    public static boolean isDebug() {
        return isDevelopMode();
    }

    public static String getDevice() {
        return getDeviceId();
    }

    /**
     * getDevice and getDeviceNo both return getDeviceId, so they always agree.
     */
    public static String getDeviceNo() {
        return getDeviceId();
    }

    public static int getPlatformId() {
        return getPlatform();
    }

    public static int getAppChannel() {
        return getChannelId();
    }

    public static int getDefaultClientId() {
        return getClientId();
    }

    /**
     * Returns the same getClientId value as getDefaultClientId.
     */
    public static int getAlternateClientId() {
        return getClientId();
    }

    public static boolean isAppActive() {
        return isForeground();
    }

    /** 刷新星币余额 */
    public static void refreshState() {
        updateCoins();
    }

    public static void refreshUserInfo() {
        updateFxUserInfo(getApplication());
    }

    /* ---------------- 跳转 ---------------- */

    /** VIP 开通页 */
    public static void open(Context context) {
        // The fixed path is appended straight to AppConfig.getWebHost(), so a host ending in a
        // slash yields a double slash.
        startBrowser(context, AppConfig.getWebHost() + "/cterm/vip/m/views/index.html");
    }

    public static void navigateToHome(Context context) {
        FanxingAppFacade.showHomeActivity(context);
    }

    public static void openSongList(Context context) {
        FanxingAppFacade.startSongSquareMain(context);
    }

    /** 关闭直播间里打开的各个对话框 */
    public static void dismissAllDialogs() {
        DialogManager.dismissAllDialogs();
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    public static void startLoginActivity(Context context) {
        startLogin(context);
    }

    public static void startLoginWithSource(Context context, int source) {
        startLoginDialogWithEntrance(context, source);
    }

    public static void openUrl(Context context, String url) {
        startBrowser(context, url);
    }

    /**
     * The honor (medal wall) page of a user: the H5 page that the config names, else the built-in
     * one, with the user's ids and master 1 when it is the viewer's own; the user's display fields
     * (extras) go along as query parameters.
     */
    public static void startMedalWall(Context context, long userId, long kugouId, int master, java.util.Map<String, Object> extras) {
        // Forwards unchanged to startHonorPage; both names share one implementation.
        startHonorPage(context, userId, kugouId, master, extras);
    }

    public static void startHonorPage(Context context, long userId, long kugouId, int master, java.util.Map<String, Object> extras) {
        String url = com.zaltatro.fanxing.allinone.common.constant.AppConstants.getMedalWallUrl();
        // A null or empty configured URL falls back to the built-in path under
        // AppConfig.getH5Host().
        if (android.text.TextUtils.isEmpty(url)) {
            url = AppConfig.getH5Host() + "/cterm/medalWall/m/index.html";
        }
        // userId goes out under the key starId, while kugouId and master keep their names;
        // Uri.Builder encodes each key and value.
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon()
                .appendQueryParameter("starId", String.valueOf(userId))
                .appendQueryParameter("kugouId", String.valueOf(kugouId))
                .appendQueryParameter("master", String.valueOf(master));
        // Each value goes through String.valueOf, so a null value becomes the text "null"; an
        // extra whose key is starId, kugouId or master is appended as a second parameter rather
        // than replacing the first.
        if (extras != null) {
            for (java.util.Map.Entry<String, Object> entry : extras.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        startBrowser(context, builder.build().toString());
    }

    public static void openWebPage(Context context, String url) {
        startBrowser(context, url);
    }

    public static void startWebPage(Context context, String url) {
        startBrowser(context, url);
    }

    public static void startWebActivity(Context context, String url) {
        startBrowser(context, url);
    }

    public static void startUserPage(Context context, long userId) {
        showUserInfo(context, userId);
    }

    /**
     * This overload and the others taking a mode all call showUserInfoWithMode with the same three
     * values.
     */
    public static void startUserPage(Context context, long userId, int mode) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void openUserPage(Context context, long userId, int mode) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void startUserHome(Context context, long userId, int mode) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void openUserHomePage(Context context, long userId, int mode) {
        showUserInfoWithMode(context, userId, mode);
    }

    /**
     * keepLast is ignored, so this behaves the same as the three-argument overload.
     */
    public static void openUserHomePage(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

    /**
     * keepLast is ignored, as in openUserHomePage.
     */
    public static void startUserProfile(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void startRadioPlayer(Context context, RadioPlayerParamsEntity entity) {
        FanxingAppFacade.showRadioPlayerActivity(context, entity);
    }

    /** 播放一支 MV（按 MV id 取片，主播 userId 不参与） */
    public static void startMvPlayer(Context context, long mvId, long starUserId) {
        FanxingAppFacade.showSingleMvPlay(context, mvId);
    }

    /** 全部精彩片段页 */
    public static void startHighLight(Context context) {
        FanxingAppFacade.startAllHighLightActivity(context);
    }

    /** 精彩片段播放页：主播为 starInfo（没有时为动态的发布者），可举报 */
    public static void startHighLight(Context context, DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo) {
        // item is read only when starInfo is null, so a null item with a null starInfo throws
        // NullPointerException here. Example: starInfo.kugouId 123 sends "123".
        long kugouId = starInfo != null ? starInfo.kugouId : item.kugouId;
        showHighLightPlayActivity(context, item, starInfo, String.valueOf(kugouId), true);
    }
}
