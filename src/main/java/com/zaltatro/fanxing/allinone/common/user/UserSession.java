package com.zaltatro.fanxing.allinone.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.RestrictionChecker;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;

/**
 * The login state under the user package's name: the session that core.common.session.UserSession
 * keeps, with the reads that the callers here make on it.
 */
public class UserSession extends com.zaltatro.fanxing.core.common.session.UserSession {

    /** Called back once the phone-binding page is opened. */
    public interface BindPhoneCallback {
    }

    public static boolean isLogin() {
        return hasLoginInfo();
    }

    public static boolean isVip() {
        return isVipUser();
    }

    public static UserEntity2 getUserInfo() {
        return getUser();
    }

    public static UserEntity2 getUserEntity() {
        return getUser();
    }

    public static UserEntity2 getCurrentUser() {
        return getUser();
    }

    public static String getNickName() {
        return getUserNickname();
    }

    public static String getUserLogo() {
        UserEntity2 user = getUser();
        return user != null && user.getUserLogo() != null ? user.getUserLogo() : "";
    }

    public static String getUserLogoUrl() {
        return getUserLogo();
    }

    public static String getAvatarUrl() {
        return getUserLogo();
    }

    public static String getUserName() {
        UserEntity2 user = getUser();
        return user != null && user.getUserName() != null ? user.getUserName() : "";
    }

    public static int getUserLevel() {
        return getRichLevel();
    }

    /** The coin balance of the logged-in user. */
    public static double getCoin() {
        return getBalance();
    }

    public static double getCoins() {
        return getBalance();
    }

    public static double getCoinBalance() {
        return getBalance();
    }

    /** The user's id on this platform (the "pid" and fanxing id of the requests). */
    public static long getPid() {
        return getUserId();
    }

    public static long getFanxingId() {
        return getUserId();
    }

    public static long getAccountId() {
        return getKugouId();
    }

    public static Context getContext() {
        return AppEnv.getContext();
    }

    public static void setBindMobileStatus(int status) {
        setPhoneBindStatus(status);
    }

    public static boolean isPhoneBound() {
        return isPhoneBind();
    }

    /** Opens the phone-binding page; the source goes with it, and the page name is kept. */
    public static void startBindPhone(Activity activity, int source, String pageName) {
        setPageName(pageName);
        FanxingAppFacade.startBindPhoneActivity(activity, new Intent(), 0, source);
    }

    public static void startBindPhone(Activity activity, String pageName) {
        startBindPhone(activity, 0, pageName);
    }

    public static void startBindPhone(Activity activity, BindPhoneCallback callback, String pageName) {
        startBindPhone(activity, 0, pageName);
    }

    /** Opens the phone verification (binding) page with the caller's intent and its "source". */
    public static void startVerify(Activity activity, Intent intent, String pageName) {
        setPageName(pageName);
        FanxingAppFacade.startBindPhoneActivity(activity, intent, 0, intent.getIntExtra("source", 0));
    }

    public static void openBindMobilePage(Activity activity, Intent intent, String pageName) {
        startVerify(activity, intent, pageName);
    }

    /** True while the user is in restricted (young or spending-limited) mode. */
    public static boolean isRestrictedMode() {
        return RestrictionChecker.isRestrictedMode();
    }

    /** Loads the logged-in user's info again; a UserRefreshEvent tells when it came. */
    public static void loadUserInfo(Context context, HostAppAdapter.Callback callback) {
        UserInfoRefresher.getInstance().refresh();
    }

    /** Loads the coin balance again; a UserRefreshEvent tells when it came. */
    public static void refreshBalance(Context context, HostAppAdapter.Callback callback) {
        UserInfoRefresher.getInstance().refreshCoins();
    }
}
