/*
 * Sends a UserBindRequest carrying a user id and an open id. Each execute builds a fresh request
 * from the three constructor values and hands the caller's login callback straight to it, so the
 * results arrive only through that callback.
 */
package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;
import com.zaltatro.fanxing.core.protocol.login.UserBindRequest;

public class UserLoginRequest {

    private Context context;
    private long userId;
    private String openId;

    public UserLoginRequest(Context context, long userId, String openId) {
        this.context = context;
        this.userId = userId;
        this.openId = openId;
    }

    public void execute(final SignedLoginProtocol.LoginCallback loginCallback) {
        new UserBindRequest(context)
                .setUserId(userId)
                .setOpenId(openId)
                .setCallback(loginCallback)
                .execute();
    }
}
