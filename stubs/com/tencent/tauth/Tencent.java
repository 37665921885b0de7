// Stand-in for the QQ connect SDK (com.tencent.tauth, com.tencent.connect; not served by any
// registry): login goes through the QQ app, which here is never installed; no login is ever done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

/**
 * The QQ connect entry. Login needs the QQ app: without it the listener gets an error at once.
 */
public class Tencent {

    /** The error of a login without the QQ app. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) {
            return -1;
        }
        if (!isQQInstalled()) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", null));
            return ERROR_QQ_NOT_INSTALLED;
        }
        listener.onError(new UiError(-1, "QQ login not available", null));
        return -1;
    }

    /**
     * Hands a login activity's result to the listener; the stand-in starts no such activity, so
     * no result is its.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private boolean isQQInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
