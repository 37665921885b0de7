package com.zaltatro.fanxing.core.common.account.check;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.PageJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.lang.ref.WeakReference;

/**
 * Checks the saved login when the main page starts: a user who has login info but no token any
 * more is sent to log in again. The registered page is where that happens.
 */
public class AccountChecker {
    private static WeakReference<Activity> page;

    public static void register(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public static void check(Activity activity, boolean force) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean expired = UserSession.hasLoginInfo() && android.text.TextUtils.isEmpty(UserSession.getToken());
        if (expired || force && !UserSession.hasLoginInfo()) {
            PageJumpHelper.startLogin(activity);
        }
    }
}
