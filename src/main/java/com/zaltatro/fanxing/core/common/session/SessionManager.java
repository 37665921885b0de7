package com.zaltatro.fanxing.core.common.session;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;

/**
 * The session under the name that the square's keyboard uses (see {@link UserSession}).
 */
public class SessionManager extends UserSession {

    /** The logged-in user, or null. */
    public static UserEntity2 getCurrentUser() {
        return getUser();
    }
}
