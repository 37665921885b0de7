package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.PasswordLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;

/**
 * Password login that binds a mobile number, proven by its verification code, in the same request.
 */
public class BindPhoneRequest extends LoginRequest {
    private final String account;
    private final String password;
    private String phone;
    private String code;

    public BindPhoneRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public BindPhoneRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public BindPhoneRequest setCode(String code) {
        this.code = code;
        return this;
    }

    /** The account that the request logs in to, for the appeal page. */
    public String getRequestToken() {
        return account;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        return new PasswordLoginProtocol(context).setUsername(account).setPassword(password).setMobile(phone).setCode(code);
    }
}
