/*
 * Carries a one-tap login's phone number and carrier token; createProtocol builds a
 * MobileLoginProtocol from them, with kugouId picking the account when setKugouId was called
 * first.
 */
package com.zaltatro.fanxing.core.modul.user.login.request;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.MobileLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;

/**
 * One-tap login with the carrier's token for the phone's own number.
 */
public class TokenLoginRequest extends LoginRequest {
    private final String phone;
    private final String token;
    /**
     * Stays 0 until setKugouId is called; createProtocol sends whatever value it holds at that
     * moment.
     */
    private long kugouId;

    public TokenLoginRequest(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        return new MobileLoginProtocol(context).setMobile(phone).setAccessToken(token).setUserId(kugouId);
    }
}
