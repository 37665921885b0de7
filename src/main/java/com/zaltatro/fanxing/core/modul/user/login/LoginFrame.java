package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;

/**
 * The app's one login dispatcher ({@link LoginDispatcher}) under the names that the login guide
 * uses.
 */
public class LoginFrame {
    private final LoginDispatcher dispatcher;

    private LoginFrame(LoginDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static LoginFrame getInstance(Context context) {
        return new LoginFrame(LoginDispatcher.getInstance(context));
    }

    public void loginByThirdParty(LoginRequest request, LoginCallback callback) {
        dispatcher.login(request, callback);
    }

    /** Logs the device's last account in again; auto: the page started it itself. */
    public void loginByLastAccount(boolean auto, LoginCallback callback) {
        dispatcher.quickLogin(auto, callback);
    }

    public void removeCallback(LoginCallback callback) {
        dispatcher.removeCallback(callback);
    }
}
