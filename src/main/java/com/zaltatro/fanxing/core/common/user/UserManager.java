package com.zaltatro.fanxing.core.common.user;

/**
 * The login state of {@link com.zaltatro.fanxing.core.common.session.UserSession} under the name
 * that these callers use.
 */
public class UserManager extends com.zaltatro.fanxing.core.common.session.UserSession {

    public static void setBindMobileState(int state) {
        setPhoneBindStatus(state);
    }

    public static int getBindMobileState() {
        return getPhoneBindStatus();
    }
}
