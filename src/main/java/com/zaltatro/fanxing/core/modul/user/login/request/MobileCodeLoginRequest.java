package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.VerifyCodeLoginProtocol;

/**
 * Login with a mobile number and the code sent to it. A certify id picks one of several accounts
 * on that number.
 */
public class MobileCodeLoginRequest extends LoginRequest {
    private final String mobile;
    private final String code;
    private final boolean supportMulti;
    private long certifyId;

    public MobileCodeLoginRequest(String mobile, String code, boolean supportMulti) {
        this.mobile = mobile;
        this.code = code;
        this.supportMulti = supportMulti;
    }

    public void setCertifyId(long certifyId) {
        this.certifyId = certifyId;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        return new VerifyCodeLoginProtocol(context).setMobile(mobile).setVerifyCode(code)
                .setSupportMulti(supportMulti).setUserId(certifyId);
    }
}
