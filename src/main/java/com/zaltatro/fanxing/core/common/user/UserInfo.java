package com.zaltatro.fanxing.core.common.user;

/**
 * The logged-in user's ids under the names that these callers read: the app's own (fanxing) id
 * and the kugou id.
 */
public class UserInfo extends com.zaltatro.fanxing.core.common.session.UserSession {

    public static long getFanxingId() {
        return getUserId();
    }
}
