package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * The checks that a tap makes before it acts: whether a user is logged in, and whether enough time
 * has passed since the last accepted tap (through ClickThrottle, which all these share).
 */
public class LoginHelper {
    private static volatile boolean pageLaunching;

    public static boolean checkLogin() {
        return UserSession.hasLoginInfo();
    }

    public static boolean isLoggedIn() {
        return UserSession.hasLoginInfo();
    }

    public static boolean isLogin() {
        return UserSession.hasLoginInfo();
    }

    /** A play needs a logged-in user. */
    public static boolean checkPlay() {
        return UserSession.hasLoginInfo();
    }

    /** Like checkLogin, but opens the login page when no user is logged in. */
    public static boolean checkLoginWithPrompt() {
        if (UserSession.hasLoginInfo()) {
            return true;
        }
        FanxingAppFacade.startLogin(AppEnv.getContext());
        return false;
    }

    /** Takes the login state that checkLogin(Context, LoginCallback) finds. */
    public interface LoginCallback {
        void onResult(boolean isLogin);
    }

    /** Hands the current login state to the callback; the caller decides what a logged-out user sees. */
    public static void checkLogin(Context context, LoginCallback callback) {
        callback.onResult(UserSession.hasLoginInfo());
    }

    public static void startLogin(Context context) {
        FanxingAppFacade.startLogin(context);
    }

    /** Marks a user page as being opened; no other user page opens until it is cleared. */
    public static void setPageLaunching(boolean launching) {
        pageLaunching = launching;
    }

    public static boolean isUserPageAllowed() {
        return !pageLaunching;
    }

    // Taps: 1000 ms between accepted taps unless the name says otherwise.

    public static boolean canClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean isClickAllowed() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canProceed() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean check() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean isAllowed() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canHandleClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canHandleItemClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean a() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canClickSong() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean checkClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean checkClickInterval() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean enableClick() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean isClickEnabled() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean checkClickable() {
        return ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean shouldIgnoreClick() {
        return !ClickThrottle.tryAcquireEvery1000ms();
    }

    public static boolean canClickFast() {
        return ClickThrottle.tryAcquireEvery500ms();
    }

    public static boolean checkShortClickInterval() {
        return ClickThrottle.tryAcquireEvery500ms();
    }

    public static boolean canClickStrict() {
        return ClickThrottle.tryAcquireEvery2000ms();
    }

    public static boolean enableClick3() {
        return ClickThrottle.tryAcquireEvery300ms();
    }
}
