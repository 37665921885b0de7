package com.zaltatro.fanxing.thirdparty.auth.handler;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.core.common.auth.LoginPlatformHandler;

/**
 * Stand-in for the QQ login SDK, which can't be had: it reports the request it was given and
 * answers with an error; it never grants a login.
 */
public class QqAuthHandler extends LoginPlatformHandler {

    public QqAuthHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void startAuth() {
        Log.i("QqAuthHandler", "QQ auth requested; the QQ login SDK is not available");
        postAuthError("QQ登录不可用");
    }
}
