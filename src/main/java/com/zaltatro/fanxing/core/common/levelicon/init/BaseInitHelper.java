package com.zaltatro.fanxing.core.common.levelicon.init;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * Readies the base modules in a process that did not start through the application's own
 * onCreate: the base's context holder gets the application.
 */
public final class BaseInitHelper {

    private BaseInitHelper() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            AppContextHolder.init((Application) app);
        } else if (context instanceof Application) {
            AppContextHolder.init((Application) context);
        }
    }
}
