/*
 * Decides whether a user who is not logged in sees the login guide on a fresh install, and records
 * that decision in static flags shared by the whole process. An instance only holds a Context:
 * show() passes it to the static shouldShowGuide until release() clears it. shouldShowGuide checks
 * the session, the persisted enable flag read through SpHelper and the package's install and
 * update times. When all of these allow it, the guide starts through AccountJumpHelper, and the
 * flag is then persisted as false. reset() clears the static flags, which no instance owns.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 登录引导帮助类
 */
public class LoginGuideHelper {

    private static final String TAG = LoginGuideHelper.class.getSimpleName();

    /**
     * Set to null by release(), after which show() does nothing.
     */
    private Context context;

    /** A page's own helper: show() starts the guide for it when shouldShowGuide allows. */
    public LoginGuideHelper(Context context) {
        this.context = context;
    }

    /**
     * Discards the result of shouldShowGuide; callers that need it can read isGuideShown or
     * isGuideDisplayed afterwards.
     */
    public void show() {
        if (context != null) {
            shouldShowGuide(context);
        }
    }

    public void release() {
        context = null;
    }

    /**
     * 为true时即使引导开关已关闭，新安装时也会弹出登录引导
     */
    public static boolean isAutoShowSuppressed() {
        //全局关闭
        return false;
    }

    /**
     * 登录引导是否可用
     */
    public static boolean isGuideEnabled() {
        // Defaults to true when the key has never been written, so a first run counts as enabled;
        // any exception while reading yields false.
        try {
            return SpHelper.get(AccountJumpHelper.getContext(), "fx_login_main_guide_enable", true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Static, so every instance shares it and it stays set until reset() runs.
     */
    private static boolean guideShown = false;

    public static boolean isGuideShown() {
        return guideShown;
    }

    public static void setGuideEnabled(boolean enabled) {
        SpHelper.put(AccountJumpHelper.getContext(), "fx_login_main_guide_enable", enabled);
    }

    private static boolean guideDisplayed = false;

    public static boolean shouldShowGuide(Context context) {
        // Returning here skips the write at the end, so the persisted flag is untouched while a
        // login exists or is in progress.
        if(UserSession.hasLoginInfo() || AccountJumpHelper.isLoggingIn() || AccountJumpHelper.shouldSkipLoginGuide()){ //已经登录了不再显示登录页
            return false;
        }

        boolean showGuide = false;
        if (isFreshInstall(context) && (isGuideEnabled() || isAutoShowSuppressed())) {
            AccountJumpHelper.startLoginGuide(context);
            guideShown = true;
            guideDisplayed = true;
            showGuide = true;
        }
        // Runs whether or not the guide opened, so after the first check that gets past the login
        // test, later checks show the guide only when isAutoShowSuppressed returns true.
        setGuideEnabled(false);
        return showGuide;
    }

    /**
     * 判断应用是否为全新安装（首次安装时间与最后更新时间相同）。
     *
     * @param context 上下文，不能为空
     * @return 未经过覆盖升级时返回true；否则返回false
     */
    public static boolean isFreshInstall(Context context) {
        // An upgrade moves lastUpdateTime past firstInstallTime, while a first install leaves the
        // two equal.
        return getFirstInstallTime(context) == getLastUpdateTime(context);
    }

    private static long getFirstInstallTime(Context context) {
        PackageInfo packageInfo;
        long firstInstallTime = 0;
        String packageName = context.getPackageName();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup throws; getLastUpdateTime does the same, so two failed
        // lookups compare equal.
        return firstInstallTime;
    }

    private static long getLastUpdateTime(Context context) {
        PackageInfo packageInfo;
        long lastUpdateTime = 0;
        String packageName = context.getPackageName();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    private static Boolean cachedResult = null;

    /**
     * 重置引导状态
     */
    public static void reset() {
        guideShown = false;
        guideDisplayed = false;
        cachedResult = null;
    }

    public static boolean isGuideDisplayed() {
        return guideDisplayed;
    }

    public static void setGuideDisplayed(boolean displayed) {
        LoginGuideHelper.guideDisplayed = displayed;
    }

    public static boolean getCachedResult() {
        // A null cache, as left by reset(), reads as false.
        return cachedResult != null && cachedResult;
    }

    static void setCachedResult(boolean result) {
        LoginGuideHelper.cachedResult = result;
    }
}
