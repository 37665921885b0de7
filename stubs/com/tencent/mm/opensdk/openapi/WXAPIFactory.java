// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by any registry): it talks to
// the WeChat app only when that app is installed, which here it never is; no login is ever done.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    /**
     * Keeps the app id and checks for the WeChat app. A request needs the app, registration and
     * valid arguments; the stand-in then still has no way to hand it over, so it is never sent.
     */
    private static final class Api implements IWXAPI {
        private Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (context == null || id == null || id.isEmpty()) {
                return false;
            }
            appId = id;
            registered = true;
            return true;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * The stand-in cannot ask the WeChat app, so it reports no supported API level.
         */
        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public void detach() {
            registered = false;
            context = null;
        }
    }
}
