/*
 * Gives the settings page one shared object that answers whether the current session is logged in.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

import com.zaltatro.fanxing.core.common.user.UserManager;

/**
 * 设置页读的登录状态：当前会话是否已登录（UserManager）
 */
public final class LoginState {

    private static final LoginState INSTANCE = new LoginState();

    private LoginState() {
    }

    public static LoginState getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        // Asks UserManager on each call and caches nothing, so a login or logout shows up at once.
        return UserManager.isLogin();
    }
}
