package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.VerifyCodeLoginProtocol;

/**
 * Login of a known account from a new device, with the code that was sent to its owner.
 */
public class VerifyCodeLoginRequest extends LoginRequest {
    private final String mobile;
    private final long userId;
    private final String code;

    public VerifyCodeLoginRequest(String mobile, long userId, String code) {
        this.mobile = mobile;
        this.userId = userId;
        this.code = code;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        return new VerifyCodeLoginProtocol(context).setMobile(mobile).setUserId(userId).setVerifyCode(code);
    }
}
