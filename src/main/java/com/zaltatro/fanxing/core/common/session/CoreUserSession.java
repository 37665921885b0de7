package com.zaltatro.fanxing.core.common.session;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The name under which these callers read the login state of {@link UserSession}.
 */
public class CoreUserSession extends UserSession {

    /** The lottery is for logged-in users, while the server's config has it on. */
    public static boolean isLotteryEnabled() {
        return isLoggedIn() && AppConstants.isLotteryEnabled();
    }
}
