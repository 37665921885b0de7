package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.entity.UserIdInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.UserSessionHelper;

/**
 * One way of logging in. A subclass sends its request and hands the answer here: a success sets
 * the session (user id, token, login time) and is told to the handler, as is a failure.
 */
public abstract class LoginMethod {
    private final Context context;
    private final LoginCallbackHandler callbackHandler;

    protected LoginMethod(Context context, LoginCallbackHandler callbackHandler) {
        this.context = context;
        this.callbackHandler = callbackHandler;
    }

    protected Context getContext() {
        return context;
    }

    /** The partner that the login goes through (0 for the app's own accounts). */
    protected abstract int getPartnerId();

    public abstract int getLoginType();

    /** Sends the login; the subclass starts its request after this. */
    public void startLogin() {
        UserSession.setSourceType(getLoginType());
        UserSession.setPartnerId(getPartnerId());
    }

    /** The login server's success: the user and the token. */
    protected void onSuccess(long userId, String token) {
        UserSession.setUserId(userId);
        UserSession.setToken(token);
        UserSession.setKugouSession(userId, token);
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        if (context != null) {
            UserSessionHelper.save(context);
        }
        boolean newAccount = UserSession.isNewUser();
        onLoginSuccess(new UserIdInfo(userId, newAccount ? 1 : 0), newAccount);
    }

    protected void onLoginSuccess(UserIdInfo info, boolean newAccount) {
        if (callbackHandler != null) {
            callbackHandler.onLoginSuccess(getLoginType(), info, newAccount);
        }
    }

    protected void onLoginFailed(int errorCode, String errorMessage, String fxErrorCode, String data) {
        if (callbackHandler != null) {
            callbackHandler.onLoginFailed(getLoginType(), errorCode, errorMessage, fxErrorCode, data);
        }
    }

    protected void onLoginError(int errorType, String errorMessage, String fxErrorCode, String source, boolean isHalfLogin) {
        if (callbackHandler != null) {
            callbackHandler.onLoginError(getLoginType(), errorType, errorMessage, fxErrorCode, source, isHalfLogin);
        }
    }
}
