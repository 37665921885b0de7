package com.zaltatro.fanxing.core.common.user;

/**
 * The name under which these callers read the login state of
 * {@link com.zaltatro.fanxing.core.common.session.UserSession}.
 */
public class UserSession extends com.zaltatro.fanxing.core.common.session.UserSession {

    /** The highlight entrance is a star's. */
    public static boolean isHighLightEnabled() {
        return isStar();
    }
}
