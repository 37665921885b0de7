package com.zaltatro.fanxing.core.modul.user.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;

/**
 * 第三方平台授权后回到登录页：intent 带着授权结果（与 ThirdLoginAuthEvent 同名的 resultCode、loginType、
 * openId、accessToken）。1 为授权成功，用授权登录；0 为取消；没有 openId 的 intent 不是授权结果。
 */
public class ThirdPartyAuthHelper {

    public interface AuthCallback {
        void onAuthStart();

        void onAuthCancel();
    }

    private final Activity activity;
    private LoginCallback loginCallback;

    public ThirdPartyAuthHelper(Activity activity) {
        this.activity = activity;
    }

    public void handleIntent(Intent intent, AuthCallback authCallback, LoginCallback callback) {
        if (intent == null || activity == null) {
            return;
        }
        int resultCode = intent.getIntExtra("resultCode", -1);
        if (resultCode == 0) {
            authCallback.onAuthCancel();
            return;
        }
        String openId = intent.getStringExtra("openId");
        if (resultCode != 1 || TextUtils.isEmpty(openId)) {
            return;
        }
        authCallback.onAuthStart();
        loginCallback = callback;
        LoginRequest request = new LoginRequest(intent.getIntExtra("loginType", 0), openId,
                intent.getStringExtra("accessToken"));
        LoginDispatcher.getInstance(activity).login(request, callback);
    }

    /** The page is shown again: a login that is still under way reports to the callback again. */
    public void onResume() {
        if (loginCallback != null && activity != null) {
            LoginDispatcher.getInstance(activity).attachCallback(loginCallback);
        }
    }

    public void release() {
        if (loginCallback != null && activity != null) {
            LoginDispatcher.getInstance(activity).removeCallback(loginCallback);
            loginCallback = null;
        }
    }
}
