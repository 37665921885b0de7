// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public final class WBAPIFactory {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context);
    }

    /**
     * Keeps the registration; authorization without the Weibo app, or before registration, is
     * answered with an error.
     */
    private static final class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;
        private SdkConfig config;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context ctx, AuthInfo info, SdkListener listener, SdkConfig sdkConfig) {
            if (info == null) {
                if (listener != null) {
                    listener.onInitFailure(new IllegalArgumentException("no AuthInfo"));
                }
                return;
            }
            authInfo = info;
            config = sdkConfig;
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public boolean isWBAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Always answers onError, -1 before a successful registerApp and -2 after, even with the
         * Weibo app installed; the Weibo SDK starts authorization instead.
         */
        @Override
        public void authorizeClient(Activity activity, WbAuthListener listener) {
            if (listener == null) {
                return;
            }
            if (authInfo == null) {
                listener.onError(new UiError(-1, "sdk not registered", null));
            } else {
                listener.onError(new UiError(-2, "weibo app not available", null));
            }
        }

        /**
         * Does nothing here; the Weibo SDK hands the activity result on to the auth listener.
         */
        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
