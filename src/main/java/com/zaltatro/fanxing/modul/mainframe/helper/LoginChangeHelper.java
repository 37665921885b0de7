/*
 * When the login changes, clears every WebView cookie so that web pages load without the old
 * account's session.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 登录状态变化后的处理：网页的登录态放在 WebView 的 cookie 里，账号变了就清掉旧的 cookie，
 * 之后打开的页面按新的登录态重新取。
 */
public class LoginChangeHelper {

    private LoginChangeHelper() {
    }

    public static void onLoginChanged(Context context) {
        if (context == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        // Writes the removal to persistent storage right away.
        cookieManager.flush();
    }
}
