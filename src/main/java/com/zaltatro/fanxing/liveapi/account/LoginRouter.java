/*
 * Starts a login from a Context with a request code; startLoginForResult by default just calls
 * startLogin with the same arguments.
 */
package com.zaltatro.fanxing.liveapi.account;

import android.content.Context;

/**
 * 调用登录
 */
public interface LoginRouter {
    void startLogin(Context ctx, int requestCode);

    default void startLoginForResult(Context ctx, int requestCode) {
        startLogin(ctx, requestCode);
    }
}
