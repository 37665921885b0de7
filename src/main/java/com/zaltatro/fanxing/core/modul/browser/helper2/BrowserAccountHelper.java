package com.zaltatro.fanxing.core.modul.browser.helper2;

import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The logged-in account, as the browser's pages see it.
 */
public class BrowserAccountHelper {

    private BrowserAccountHelper() {
    }

    /** The kugou id of the logged-in user; 0 when nobody is logged in. */
    public static long getKugouId() {
        return UserSession.getKugouId();
    }
}
