/*
 * Posts the logged-in user's login parameters to a fixed address and hands the result to the
 * caller's callback, with no parsing here.
 */
package com.zaltatro.fanxing.core.modul.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback;

/**
 * Reads the logged-in user's real-name auth state: {"show", "status" (0..2), "userType"}.
 */
public class UserAuthStatusProtocol extends BaseHttpProtocol {

    private static final String URL = "https://api.service.example/platform/certification/userAuthStatus";

    public UserAuthStatusProtocol(Context context) {
        super(context);
    }

    /**
     * getLoginParams comes from the base protocol; the callback gets the answer as the base class
     * delivers it.
     */
    public void request(HttpResultCallback callback) {
        requestPost(URL, getLoginParams(), callback);
    }
}
