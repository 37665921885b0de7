package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.core.modul.user.controller.ThirdPartyAuthHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;

/**
 * The login page's quick login through {@link ThirdPartyAuthHelper}: a third-party authorization's
 * result, handed back in an intent, is logged in with.
 */
public class QuickLoginHandler extends ThirdPartyAuthHelper {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public QuickLoginHandler(Activity activity) {
        super(activity);
    }

    public void handleIntent(Intent intent, final Listener listener, LoginCallback callback) {
        handleIntent(intent, new AuthCallback() {
            @Override
            public void onAuthStart() {
                listener.onConfirm();
            }

            @Override
            public void onAuthCancel() {
                listener.onCancel();
            }
        }, callback);
    }
}
