package com.zaltatro.fanxing.liveapi.account;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserInfoCallback;

/**
 * 账户接口
 */
public interface AccountSession {
    /**
     * Saves content as user info and reports completion through callback.
     */
    void saveUserInfo(String content, UserInfoCallback callback);

    boolean isLoggedIn();

    boolean isVisitor();

    /**
     * A login has started and not yet ended.
     */
    boolean isLoggingIn();

    /**
     * A login is queued to start.
     */
    boolean isLoginPending();

    /**
     * Logs in with a token that a page hands over; the outcome reaches callback.
     */
    void loginWithToken(String token, LoginCallback callback);
}
