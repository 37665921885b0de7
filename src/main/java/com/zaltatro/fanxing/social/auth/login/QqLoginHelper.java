/*
 * Starts QQ sign-in for the login flow and turns its outcome into events. startAuth hands qqLogin
 * a callback. Its success and cancel branches post a ThirdPartyAuthEvent on EventBus2's default
 * bus, and its error branch goes to the base class's postAuthError. handleActivityResult passes
 * the owning activity's results on to qqLogin, and cancelAuth logs it out.
 */
package com.zaltatro.fanxing.social.auth.login;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyLoginHelper;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.liveapi.account.QQHelper;
import com.zaltatro.fanxing.thirdlogin.QQLoginHelper;

/**
 * QQ sign-in for the login guide, through the app's QQ login (QQLoginHelper): a grant is told as
 * a ThirdPartyAuthEvent of status 1 on platform 1, a cancel as status 0, an error as a failure.
 */
public class QqLoginHelper extends ThirdPartyLoginHelper {

    private final QQLoginHelper qqLogin;

    public QqLoginHelper(Activity activity) {
        super(activity);
        qqLogin = new QQLoginHelper(activity);
    }

    @Override
    public void startAuth() {
        qqLogin.login(new QQHelper.QQLoginCallback() {
            @Override
            public void onSuccess(String accessToken, String openId) {
                ThirdPartyAuthEvent event = new ThirdPartyAuthEvent();
                event.status = 1;
                event.platform = 1;
                event.openId = openId;
                event.accessToken = accessToken;
                // Only the success event carries the openId and access token; the cancel event
                // leaves them unset.
                EventBus2.getDefault().post(event);
            }

            @Override
            public void onError(String error) {
                postAuthError(error);
            }

            @Override
            public void onCancel() {
                ThirdPartyAuthEvent event = new ThirdPartyAuthEvent();
                event.status = 0;
                event.platform = 1;
                EventBus2.getDefault().post(event);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        qqLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void cancelAuth() {
        // Signing out of qqLogin ends the attempt; no event is posted for it here.
        qqLogin.logout();
    }
}
