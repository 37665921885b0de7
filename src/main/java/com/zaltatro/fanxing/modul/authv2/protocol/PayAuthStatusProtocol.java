/*
 * POSTs the login parameters to the payAuthStatus URL. It stores the owner activity class, which
 * cancelWhenActivityDestroy then returns to the base class.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback;

/** 支付实名认证完成后上报并取回状态；回包原文（status）交给回调 */
public class PayAuthStatusProtocol extends BaseHttpProtocol {

    private static final String URL = "https://service.example/mfx/user/realname/payAuthStatus";

    private Class<? extends Activity> owner;

    public PayAuthStatusProtocol(Context context) {
        super(context);
    }

    /** owner 关闭时请求随之取消 */
    public void getStatus(HttpCallback callback, Class<? extends Activity> owner) {
        // Set before requestPost, so the owner is already in place when the request starts; each
        // call replaces the previous owner.
        this.owner = owner;
        requestPost(URL, getLoginParams(), callback);
    }

    @Override
    public Class<? extends Activity> cancelWhenActivityDestroy() {
        // Null until getStatus is called, or when the owner passed in is null.
        return owner;
    }
}
