/*
 * Sends a GET to the status URL with the parameters from getLoginParams, and passes the callback
 * on unchanged.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback;

/** 当前用户的实名认证状态；回包原文交给回调 */
public class AuthStatusRequest extends BaseHttpProtocol {

    private static final String URL = "https://service.example/mfx/user/realname/status";

    public AuthStatusRequest(Context context) {
        super(context);
    }

    public void request(HttpCallback callback) {
        requestGet(URL, getLoginParams(), callback);
    }
}
