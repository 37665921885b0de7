package com.zaltatro.fanxing.core.modul.user.login;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserInfoCallback;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.UserSessionHelper;
import com.zaltatro.fanxing.liveapi.account.AccountSession;

import org.json.JSONObject;

/**
 * The account service that the live modules get from the application: the session's state, and
 * logins through the {@link LoginDispatcher}.
 */
class LoginService implements AccountSession {
    private final LoginDispatcher dispatcher;

    LoginService(LoginDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Keeps the user's info (its JSON) in the session and stores the session. */
    @Override
    public void saveUserInfo(String content, UserInfoCallback callback) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        UserEntity2 user = GsonUtil.fromJson(content, UserEntity2.class);
        if (user != null) {
            UserSession.setUser(user);
            UserSessionHelper.save(UserSession.getContext());
        }
    }

    @Override
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    @Override
    public boolean isVisitor() {
        return !UserSession.isLoggedIn();
    }

    @Override
    public boolean isLoggingIn() {
        return AccountJumpHelper.isLoggingIn();
    }

    @Override
    public boolean isLoginPending() {
        return dispatcher.hasPendingLogin();
    }

    /** The token is the JSON a page hands over: the user's "userid" and a "token" to log in with. */
    @Override
    public void loginWithToken(String token, LoginCallback callback) {
        long userId = 0L;
        String code = null;
        try {
            JSONObject json = new JSONObject(token);
            userId = GsonUtil.optLong(json, "userid");
            code = json.optString("token", null);
        } catch (Exception e) {
            // an unreadable token logs in nobody
        }
        if (userId <= 0 || TextUtils.isEmpty(code)) {
            if (callback != null) {
                callback.onLoginFail(-1, "", token);
            }
            return;
        }
        dispatcher.loginWithCertifyCode(userId, code, callback);
    }
}
