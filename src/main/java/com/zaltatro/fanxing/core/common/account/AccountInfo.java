package com.zaltatro.fanxing.core.common.account;

/**
 * The login state of {@link com.zaltatro.fanxing.core.common.session.UserSession} under the name
 * that these callers use.
 */
public class AccountInfo extends com.zaltatro.fanxing.core.common.session.UserSession {

    public static boolean isVip() {
        return isVipUser();
    }
}
