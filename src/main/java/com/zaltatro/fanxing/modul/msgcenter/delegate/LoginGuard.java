package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * Sends a guest of the message and video tabs to the login page.
 */
public class LoginGuard {

    public static void startLogin(Context context) {
        if (context != null) {
            FanxingAppFacade.startLogin(context);
        }
    }

    public static void requestLogin(Context context) {
        startLogin(context);
    }
}
