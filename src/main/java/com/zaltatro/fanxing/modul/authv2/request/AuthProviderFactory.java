/*
 * Returns a new provider on each call. Types 0, 1, 3 and 4 share RealNameAuthPresenter, and any
 * other type except 5, such as 2, returns null, so callers must check.
 */
package com.zaltatro.fanxing.modul.authv2.request;

import android.content.Context;

/**
 * 按认证类型（auth_type）选认证：0 主播签约、1 实名、3 青少年模式申诉、4 支付实名走实名认证，
 * 5（按场景发码、身份证认证领礼物）走 AuthPresenter；其他类型没有认证。
 */
public class AuthProviderFactory {

    private AuthProviderFactory() {
    }

    public static AuthProvider create(Context context, int authType) {
        switch (authType) {
            case 0:
            case 1:
            case 3:
            case 4:
                return new RealNameAuthPresenter(context);
            case 5:
                return new AuthPresenter(context);
            default:
                return null;
        }
    }
}
