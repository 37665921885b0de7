package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;

/**
 * The third-party login screens' name for the {@link LoginDispatcher}: getInstance hands out the
 * one dispatcher.
 */
public class LoginManager extends LoginDispatcher {

    private LoginManager(Context context) {
        super(context);
    }
}
