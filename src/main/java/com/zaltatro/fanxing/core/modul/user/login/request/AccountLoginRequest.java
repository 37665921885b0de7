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

    private String verifyCode;
    private String verifyKey;

    public String getUsername() {
        return username;
    }

    public String getAccount() {
        return username;
    }

    /** The image code that the server asked for, with {@link #setVerifyKey} the key of its image. */
    public AccountLoginRequest setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public AccountLoginRequest setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
        return this;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        PasswordLoginProtocol protocol = new PasswordLoginProtocol(context).setUsername(username).setPassword(password);
        if (verifyCode != null) {
            protocol.setVerifyCode(verifyCode).setVerifyKey(verifyKey);
        }
        return protocol;
    }
}
