/*
 * Base for a third-party platform's login authorization, holding the activity it runs from. A
 * subclass starts the authorization in startAuth, while cancelAuth and handleActivityResult do
 * nothing unless overridden.
 */
package com.zaltatro.fanxing.core.common.auth;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.event.EventBusHelper;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginAuthEvent;

/**
 * 第三方平台的登录授权：startAuth 发起授权，结果以 ThirdLoginAuthEvent 发出（1 授权成功、0 取消、其它为错误）
 */
public abstract class LoginPlatformHandler {

    protected final Activity activity;

    protected LoginPlatformHandler(Activity activity) {
        this.activity = activity;
    }

    public abstract void startAuth();

    public void cancelAuth() {
    }

    /** 平台页面返回的结果 */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 授权失败：以错误结果发出 */
    protected void postAuthError(String message) {
        ThirdLoginAuthEvent event = new ThirdLoginAuthEvent();
        // -1 is neither success (1) nor cancel (0), so receivers treat it as an error.
        event.resultCode = -1;
        event.errorMessage = message;
        EventBusHelper.getDefault().post(event);
    }
}
