package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The logged-in account as this device keeps it (see {@link LastAccountHelper}): written again
 * after the account's profile was completed, and the user's info asked for again after a change.
 */
public class UserInfoCacheHelper {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Keeps the account that logged in (with the session's nickname and avatar) and its token. */
    public static void saveLoginInfo(Context context, long kugouId, long userId, String token, int method) {
        if (context == null) {
            return;
        }
        UserEntity2 user = UserSession.getUser();
        LastAccountHelper.saveLastAccount(context, kugouId, UserSession.getUserNickname(),
                user != null ? user.getUserLogo() : null);
        LastAccountHelper.saveToken(context, token);
    }

    /** As saveLoginInfo, with the context that init was given. */
    public static void saveAccount(long kugouId, long userId, String token, float density) {
        saveLoginInfo(appContext, kugouId, userId, token, 0);
    }

    /** Asks the server for the user's info again. */
    public static void refresh(Context context, HostAppAdapter.Callback callback) {
        RegisterHelper.refreshUserInfo(context, callback);
    }
}
