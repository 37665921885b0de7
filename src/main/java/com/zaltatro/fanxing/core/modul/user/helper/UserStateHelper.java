package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Checks the logged-in user's state with the server at the start: the user's info is asked for
 * again (UserInfoRefresher keeps it in the session and posts the result), then next, if given, runs.
 */
public final class UserStateHelper {

    private UserStateHelper() {
    }

    public static void check(Context context, Runnable next) {
        if (UserSession.isLoggedIn()) {
            UserInfoRefresher.getInstance().refresh();
        }
        if (next != null) {
            next.run();
        }
    }
}
