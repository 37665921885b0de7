package com.zaltatro.fanxing.thirdparty.auth.handler;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.core.common.auth.LoginPlatformHandler;

/**
 * Stand-in for the WeChat login SDK, which can't be had: it reports the request it was given and
 * answers with an error; it never grants a login.
 */
public class WxAuthHandler extends LoginPlatformHandler {

    public WxAuthHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void startAuth() {
        Log.i("WxAuthHandler", "WeChat auth requested; the WeChat login SDK is not available");
        postAuthError("微信登录不可用");
    }
}
