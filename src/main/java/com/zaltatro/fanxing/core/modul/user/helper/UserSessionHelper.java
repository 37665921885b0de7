package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Keeps the login across starts: a login stores the account's id, token and login time, the
 * start (init) puts them back into UserSession, and a logout forgets them.
 */
public final class UserSessionHelper {
    private static final String PREFS = "fx_user_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_TIME = "login_time";

    private UserSessionHelper() {
    }

    /** Restores the stored login, if there is one, into the session. */
    public static void init(Context context) {
        if (context == null || UserSession.isLoggedIn()) {
            return;
        }
        SharedPreferences sp = prefs(context);
        long userId = sp.getLong(KEY_USER_ID, 0);
        String token = sp.getString(KEY_TOKEN, null);
        long loginTime = sp.getLong(KEY_LOGIN_TIME, 0);
        if (userId <= 0 || token == null || token.length() == 0) {
            return;
        }
        UserSession.setUserId(userId);
        UserSession.setToken(token);
        UserSession.setKugouSession(userId, token);
        UserSession.setLastLoginTime(loginTime);
        UserSession.setLoggedIn(true);
    }

    /** Stores the session's current login. */
    public static void save(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit()
                .putLong(KEY_USER_ID, UserSession.getKugouId())
                .putString(KEY_TOKEN, UserSession.getKugouToken())
                .putLong(KEY_LOGIN_TIME, UserSession.getLastLoginTime())
                .apply();
    }

    public static void clear(Context context) {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
