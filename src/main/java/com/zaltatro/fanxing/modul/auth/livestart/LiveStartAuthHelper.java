package com.zaltatro.fanxing.modul.auth.livestart;

import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The account's auth level, which the session keeps (the main frame sets it on start).
 */
public class LiveStartAuthHelper {

    public static int getAuthLevel() {
        return UserSession.getAuthLevel();
    }

    /**
     * Nothing in the tree fetches the level anew: the session's value stays as the main frame set
     * it.
     */
    public static void refresh() {
    }
}
