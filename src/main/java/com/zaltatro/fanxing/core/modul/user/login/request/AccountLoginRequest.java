package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.PasswordLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;

/**
 * Login with an account name (or mobile number) and its password.
 */
public class AccountLoginRequest extends LoginRequest {
    private final String username;
    private final String password;

    public AccountLoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        return new PasswordLoginProtocol(context).setUsername(username).setPassword(password);
    }
}
