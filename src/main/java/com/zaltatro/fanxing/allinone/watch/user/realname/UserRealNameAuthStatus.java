package com.zaltatro.fanxing.allinone.watch.user.realname;

/**
 * The signed-in user's real-name authentication status, kept for the session: null until it is known.
 */
public final class UserRealNameAuthStatus {

    private static volatile Boolean authenticated;

    private UserRealNameAuthStatus() {
    }

    /** Forgets the status at log-out, so that it is asked again for the next user. */
    public static void reset() {
        authenticated = null;
    }
}
