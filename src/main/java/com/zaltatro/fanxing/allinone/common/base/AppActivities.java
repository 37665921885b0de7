package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;


/**
 * 宿主能力的另一个入口：AppFacade 的各项能力，以及页面跳转的常用名字
 */
public class AppActivities extends AppFacade {

    protected AppActivities() {
    }

    /** 当前页面，没有时为应用 */
    public static Context getCurrentContext() {
        Activity top = getTopActivity();
        return top != null ? top : getApplication();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static boolean isDebug() {
        return isDevelopMode();
    }

    public static String getDevice() {
        return getDeviceId();
    }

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

    public static void openUserHomePage(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void startUserProfile(Context context, long userId, int mode, boolean keepLast) {
        showUserInfoWithMode(context, userId, mode);
    }

}
