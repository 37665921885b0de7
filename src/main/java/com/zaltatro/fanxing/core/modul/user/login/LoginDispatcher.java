package com.zaltatro.fanxing.core.modul.user.login;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResult;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResultEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.entity.LastAccountEntity;
import com.zaltatro.fanxing.core.modul.user.helper.LastAccountHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserSessionHelper;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.protocol.login.CertifyCodeLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.liveapi.account.AccountSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one login at a time: the request's signed protocol goes to the login server, and only its
 * answer sets the session (user id, token, login time). Each waiting callback is told the result;
 * a callback implements the form of success and failure that its screen takes.
 */
public class LoginDispatcher {
    private static LoginDispatcher sInstance;

    private final Context context;
    private final List<LoginCallback> callbacks = new CopyOnWriteArrayList<>();

    protected LoginDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LoginDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoginDispatcher(context);
        }
        return sInstance;
    }

    public boolean isLoggingIn() {
        return AccountJumpHelper.isLoggingIn();
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public void login(LoginRequest request, LoginCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (AccountJumpHelper.isLoggingIn()) {
            return;
        }
        SignedLoginProtocol protocol = request != null ? request.createProtocol(context) : null;
        if (protocol == null) {
            notifyFailure(-1, "该登录方式暂不可用", null, null);
            return;
        }
        AccountJumpHelper.setLoggingIn(true);
        protocol.setCallback(sessionCallback()).execute();
    }

    /**
     * Logs in the user with a certify code that another page hands over (its JSON holds the
     * "userid" and the "token").
     */
    public void loginWithCertifyCode(long userId, String certifyCode, LoginCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (AccountJumpHelper.isLoggingIn()) {
            return;
        }
        AccountJumpHelper.setLoggingIn(true);
        new CertifyCodeLoginProtocol(context).requestLogin(userId, certifyCode, sessionCallback());
    }

    /**
     * Logs the device's last account in again: the token of its last login goes to the server as
     * its certify code, and the server's answer sets the session as for any login. auto is the
     * page's flag for a login it started itself; the request is the same.
     */
    public void quickLogin(boolean auto, LoginCallback callback) {
        LastAccountEntity account = LastAccountHelper.getLastAccount(context);
        String token = LastAccountHelper.getToken(context);
        if (account == null || token == null || token.length() == 0) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            notifyFailure(-1, "请选择其他方式登录", null, null);
            return;
        }
        loginWithCertifyCode(account.getKugouId(), token, callback);
    }

    /** Stops telling the callback of the login it waits for. */
    public void removeListener(LoginCallback callback) {
        callbacks.remove(callback);
    }

    /** A login has been asked for and its waiting callbacks not yet told. */
    public boolean hasPendingLogin() {
        return !callbacks.isEmpty();
    }

    /** The app's account service for the live modules, on this dispatcher. */
    public static AccountSession createLoginService(Application application) {
        return new LoginService(getInstance(application));
    }

    private SignedLoginProtocol.ExtendedLoginCallback sessionCallback() {
        return new SignedLoginProtocol.ExtendedLoginCallback() {
            @Override
            public void onSuccess3(long userId, String token, String userName) {
                onLoggedIn(userId, token, userName);
            }

            @Override
            public void onFailure2(Integer retCode, String errorMessage, String errorCode) {
                onFailureWithData(retCode, errorMessage, errorCode, null);
            }

            @Override
            public void onFailureWithData(Integer retCode, String errorMessage, String errorCode, String responseData) {
                AccountJumpHelper.setLoggingIn(false);
                notifyFailure(retCode != null ? retCode : -1, errorMessage, errorCode, responseData);
            }
        };
    }

    private void onLoggedIn(long userId, String token, String userName) {
        UserSession.setUserId(userId);
        UserSession.setToken(token);
        UserSession.setKugouSession(userId, token);
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        UserSessionHelper.save(context);
        // The user's info (name, rich level) is asked for now; until it comes the session holds a placeholder.
        UserInfoRefresher.getInstance().refresh();
        AccountJumpHelper.setLoggingIn(false);
        UserEntity2 user = UserSession.getUser();
        LastAccountHelper.saveLastAccount(context, userId, UserSession.getUserNickname(), user != null ? user.getUserLogo() : null);
        LastAccountHelper.saveToken(context, token);
        AccountJumpHelper.onLoginFinished(true);
        // The pages and parts hear of the login (UserStateEvent 257).
        EventBus2.getDefault().post(new UserStateEvent(UserStateEvent.LOGIN, (int) userId, false));
        for (LoginCallback callback : callbacks) {
            callbacks.remove(callback);
            callback.onSuccess3(userId, token, userName);
            callback.onLoginSuccess(new LoginEntity());
            callback.onLoginSuccess(new LoginResult());
            callback.onLoginSuccess(new LoginUserEntity());
            callback.onSuccess(new LoginResult());
            callback.onSuccess(new LoginResultEntity());
            callback.onSuccess(user);
            callback.onSuccess(user != null ? user.getLoginInfo() : null);
        }
    }

    private void notifyFailure(int code, String message, String errorCode, String data) {
        AccountJumpHelper.onLoginFinished(false);
        for (LoginCallback callback : callbacks) {
            callbacks.remove(callback);
            callback.onFailure2(code, message, errorCode);
            callback.onFailureWithData(code, message, errorCode, data);
            callback.onFailure(code, message, data);
            callback.onLoginFailed(code, message, data);
            callback.onError(code, message, data);
            callback.onFail(code, message, data);
        }
    }

    public void attachCallback(LoginCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeLoginCallback(LoginCallback callback) {
        callbacks.remove(callback);
    }

    public void removeCallback(LoginCallback callback) {
        callbacks.remove(callback);
    }

    public void unregister(LoginCallback callback) {
        callbacks.remove(callback);
    }
}
