package com.zaltatro.fanxing.social.auth.login;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyLoginHelper;
import com.zaltatro.fanxing.thirdlogin.WeChatLoginHelper;

/**
 * WeChat sign-in for the login guide, through the app's WeChat login (WeChatLoginHelper), which
 * sends the auth request and reports what keeps it from being sent.
 */
public class WxLoginHelper extends ThirdPartyLoginHelper {

    private final WeChatLoginHelper wxLogin;

    public WxLoginHelper(Activity activity) {
        super(activity);
        wxLogin = new WeChatLoginHelper(activity, false);
    }

    @Override
    public void startAuth() {
        wxLogin.login();
    }

    @Override
    public void cancelAuth() {
        wxLogin.release();
    }
}
