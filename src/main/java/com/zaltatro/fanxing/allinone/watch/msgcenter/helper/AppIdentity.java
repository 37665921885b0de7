package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

/**
 * Names the app that sends a message-center request (its package name).
 */
public class AppIdentity {

    public static String getApp() {
        Context context = AppFacade.getApplicationContext();
        return context != null ? context.getPackageName() : "";
    }
}
